/*
 * Provides the recently played games as a paged list, either for every console or for one console.
 * selectCategory stores the category, and only its first call builds pagedList through switchMap;
 * later calls change the stored value, and switchMap swaps in the matching query. Callers must
 * call selectCategory before reading pagedList.
 */
package com.jalretia.retro_video_game.ps2.ps5.ps5;

import app.game.dao.GameDao;
import app.dialog.GameRepository;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.game.entity.GameEntity;

public class RecentVideoModel extends AndroidViewModel {
    public GameDao repository;
    public PagedList.Config pagedConfig;
    public LiveData<PagedList<GameEntity>> pagedList;
    public MutableLiveData<String> selectedCategory = new MutableLiveData<>();
    public RecentVideoModel(@NonNull Application application){
        super(application);
        repository = GameRepository.getGameDao(application);
        pagedConfig = GameRepository.createPagedListConfig();
    }

    public void selectCategory(String category){
        // The value is set before the early return so repeated calls still switch the query;
        // setValue has to run on the main thread.
        selectedCategory.setValue(category);
        if(pagedList != null){
            return;
        }
        pagedList = Transformations.switchMap(selectedCategory, new Function<String, LiveData<PagedList<GameEntity>>>() {

            @Override
            public LiveData<PagedList<GameEntity>> apply(String input) {
                // Null, empty or "All" in any case shows every console, e.g. "all" uses
                // getRecentlyPlayedGames and "NES" uses getRecentlyPlayedByConsole("NES").
                if(TextUtils.isEmpty(input) || "All".equalsIgnoreCase(input)){
                    return new LivePagedListBuilder<>(repository.getRecentlyPlayedGames(), pagedConfig).build();
                }else{
                    return new LivePagedListBuilder<>(repository.getRecentlyPlayedByConsole(input), pagedConfig).build();
                }
            }
        }::apply); // lifecycle 2.6 switchMap takes a Kotlin function
    }
}
