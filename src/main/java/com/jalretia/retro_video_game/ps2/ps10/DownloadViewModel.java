/*
 * Supplies the paged list of games whose fetch links match the downloads in the client's download
 * group. loadDownloads asks the client for that group's downloads and posts their links into
 * downloadIds. switchMap turns each new link list into a fresh LivePagedListBuilder query on the
 * DAO, replacing the previous source. The constructor runs one load itself, so observers receive
 * data without calling it first.
 */
package com.jalretia.retro_video_game.ps2.ps10;

import app.download.callback.ResultCallback;
import app.fetch.core.DownloadClient;
import app.dialog.GameRepository;
import app.dialog.PlatformSettings;
import app.game.dao.GameDao;
import app.game.entity.GameEntity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tonyodev.fetch2.Download;

import java.util.ArrayList;
import java.util.List;

public class DownloadViewModel extends AndroidViewModel {

    public GameDao repository;
    public PagedList.Config pagingConfig;
    public MutableLiveData<ArrayList<String>> downloadIds = new MutableLiveData<>();
    public LiveData<PagedList<GameEntity>> pagedDownloads;

    public DownloadViewModel(@NonNull Application application) {
        super(application);
        repository = GameRepository.getGameDao(application);
        pagingConfig = GameRepository.createPagedListConfig();
        // Every value set on downloadIds, including an identical list, builds a new paged LiveData
        // from the DAO, and the previous one stops feeding pagedDownloads.
        pagedDownloads = Transformations.switchMap(downloadIds, new Function<ArrayList<String>, LiveData<PagedList<GameEntity>>>() {
            @Override
            public LiveData<PagedList<GameEntity>> apply(ArrayList<String> downloadIds) {
                return new LivePagedListBuilder<>(repository.getGamesByFetchLinks(downloadIds), pagingConfig).build();
            }
        }::apply); // lifecycle 2.6 switchMap takes a Kotlin function
        // Runs after pagedDownloads is assigned, so the first result reaches an already-wired
        // transformation.
        loadDownloads();
    }

    public void loadDownloads(){
        DownloadClient.Companion.getInstance().getDownloadsInGroup(PlatformSettings.downloadGroup, new ResultCallback<List<Download>>() {
            @Override
            public void call(List<Download> downloads) {
                // LiveData.setValue throws when called off the main thread, so this callback has
                // to arrive on it.
                downloadIds.setValue(PlatformSettings.getFetchLinks(downloads));
            }
        });
    }

}
