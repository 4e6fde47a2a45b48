/*
 * Holds the query state of the game list and turns it into a paged list. setFilter and
 * setOrderByViews update that state and post a copy of the filters to query. switchMap then builds
 * a new paged DAO query from each posted copy.
 */
package com.jalretia.retro_video_game.ps2.ps6;

import app.dialog.GameRepository;
import app.game.dao.GameDao;
import app.game.entity.GameEntity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

/**
 * The games of one console, filtered by region, genre and first letter (an empty filter matches
 * all), ordered by title or by views.
 */
public class GameListViewModel extends AndroidViewModel {
    public static final int REGION = 0, GENRE = 1, START_ALPHA = 2;

    public GameDao repository;
    public String console;
    public boolean orderByViews;
    /**
     * Indexed by REGION, GENRE and START_ALPHA. An empty string puts no filter on that field.
     */
    public final String[] filters = {"", "", ""};
    public final MutableLiveData<String[]> query = new MutableLiveData<>();
    public final LiveData<PagedList<GameEntity>> games;

    public GameListViewModel(@NonNull Application application) {
        super(application);
        repository = GameRepository.getGameDao(application);
        // orderByViews and console are read when a query value arrives, not when it was posted.
        // Both must therefore be set before the setValue that should use them.
        games = Transformations.switchMap(query, values -> new LivePagedListBuilder<>(orderByViews
                ? repository.searchGamesByViews(console, values[REGION], values[GENRE], values[START_ALPHA])
                : repository.searchGamesSortedByTitle(console, values[REGION], values[GENRE], values[START_ALPHA]),
                GameRepository.createPagedListConfig()).build());
    }

    public void setFilter(int which, String value) {
        filters[which] = value;
        // The copy keeps each posted query fixed even when filters changes later. setValue must be
        // called on the main thread.
        query.setValue(filters.clone());
    }

    public void setOrderByViews(boolean byViews) {
        orderByViews = byViews;
        query.setValue(filters.clone());
    }
}
