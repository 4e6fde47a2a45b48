/*
 * Gives the favorites screen a paged, observable list of favorite games and a way to unmark one.
 * The DAO comes from GameRepository, and the LiveData is built once in the constructor from the
 * DAO's favorites source and the shared page config.
 */
package com.jalretia.retro_video_game.ps2.ps8;

import app.game.dao.GameDao;
import app.game.entity.GameEntity;
import app.dialog.AppExecutors;
import app.dialog.GameRepository;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

public class FavoriteViewModel extends AndroidViewModel {
    public GameDao repository;
    public final LiveData<PagedList<GameEntity>> pagedList;

    public FavoriteViewModel(Application application) {
        super(application);
        repository = GameRepository.getGameDao(application);
        pagedList = new LivePagedListBuilder<>(repository.getFavoriteGames(), GameRepository.createPagedListConfig()).build();
    }
    
    public void removeFavorite(String uuid) {
        // Running on the disk IO executor keeps the database write off the main thread; the method
        // returns before the write finishes.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                repository.removeFavorite(uuid);
            }
        });
    }
}
