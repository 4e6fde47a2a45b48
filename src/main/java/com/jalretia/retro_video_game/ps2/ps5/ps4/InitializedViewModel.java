/*
 * Keeps the paged list of downloaded games in step with the download client's completed downloads.
 * loadCompletedDownloads asks the client for completed downloads, turns them into links and stamps
 * their download time on the disk I/O executor, then posts the links into filterNames on the main
 * thread. switchMap reacts by building a new paged list from getDownloadedGames for those links.
 * filterNames starts with no value, so pagedList emits nothing until the first load finishes.
 */
package com.jalretia.retro_video_game.ps2.ps5.ps4;

import app.game.dao.GameDao;
import app.game.entity.GameEntity;
import app.dialog.AppExecutors;
import app.dialog.PlatformSettings;
import app.dialog.GameRepository;
import app.fetch.core.DownloadClient;
import app.download.callback.ResultCallback;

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
import com.tonyodev.fetch2.Status;

import java.util.ArrayList;
import java.util.List;

public class InitializedViewModel extends AndroidViewModel {
    public GameDao repository;
    public PagedList.Config pagedConfig;
    public LiveData<PagedList<GameEntity>> pagedList;
    /**
     * Each setValue rebuilds the paged source, even when the new link list equals the old one.
     */
    public MutableLiveData<ArrayList<String>> filterNames = new MutableLiveData<>();
    public InitializedViewModel(@NonNull Application application){
        super(application);
        repository = GameRepository.getGameDao(application);
        pagedConfig = GameRepository.createPagedListConfig();
        // switchMap stops observing the previous paged LiveData whenever the links change, so only
        // the newest query feeds the list.
        pagedList = Transformations.switchMap(filterNames, new Function<ArrayList<String>, LiveData<PagedList<GameEntity>>>() {

            @Override
            public LiveData<PagedList<GameEntity>> apply(ArrayList<String> input) {
                return new LivePagedListBuilder<>(repository.getDownloadedGames(input), pagedConfig).build();
            }
        }::apply); // lifecycle 2.6 switchMap takes a Kotlin function
        // A failure here is swallowed; the fragment's onResume runs the same load again.
        try {
            loadCompletedDownloads();
        }catch(Exception | Error e){
        }
    }

    public void loadCompletedDownloads(){
        DownloadClient.Companion.getInstance().getDownloadsWithStatus(Status.COMPLETED, new ResultCallback<List<Download>>() {
            @Override
            public void call(List<Download> downloads) {
                // The DAO write is moved to the disk I/O executor, and the result hops back to the
                // main thread because LiveData.setValue must be called there.
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> fetchLinks = PlatformSettings.getFetchLinks(downloads);
                        // All completed links get the same current time on each load, e.g. two
                        // finished games both stored with 1000; this changes getDownloadTime, so
                        // the diff callback rebinds those rows.
                        repository.updateDownloadTime(fetchLinks, System.currentTimeMillis());
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    filterNames.setValue(fetchLinks);
                                }catch(Exception | Error e){
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
