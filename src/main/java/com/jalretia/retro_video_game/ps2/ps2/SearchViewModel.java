/*
 * Holds the state behind a game search: a query LiveData, and a paged games LiveData that
 * switchMap rebuilds from the DAO each time the query changes. search must be called before games
 * is used, because it fixes the platform list, creates games and then seeds the query.
 */
package com.jalretia.retro_video_game.ps2.ps2;

import app.dialog.GameLauncher;
import app.dialog.GameRepository;
import app.game.dao.GameDao;
import app.game.entity.GameEntity;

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

public class SearchViewModel extends AndroidViewModel {
    public MutableLiveData<String> query = new MutableLiveData<>();
    public PagedList.Config pagedListConfig;
    public GameDao repository;
    public LiveData<PagedList<GameEntity>> games;
    /**
     * Set by search: "All" in any letter case gives GameLauncher.ALL_CONSOLES, and any other
     * console gives a one-element array.
     */
    public String[] platforms;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        repository = GameRepository.getGameDao(application);
        pagedListConfig = GameRepository.createPagedListConfig();
    }

    /**
     * These static accessors return the fields directly.
     */
    public static String[] getPlatforms(SearchViewModel model) {
        return model.platforms;
    }

    public static GameDao getRepository(SearchViewModel model) {
        return model.repository;
    }

    public static PagedList.Config getPagedListConfig(SearchViewModel model) {
        return model.pagedListConfig;
    }

    public void search(String console) {
        if ("All".equalsIgnoreCase(console)) {
            platforms = GameLauncher.ALL_CONSOLES;
        } else {
            platforms = new String[] {console};
        }
        // Each new query value builds a fresh paged list from searchByConsolesAndName, using the
        // platforms field as read at that moment. switchMap drops the previous source, so
        // observers only receive the list for the latest query.
        games = Transformations.switchMap(query, new Function<String, LiveData<PagedList<GameEntity>>>() {
            @Override
            public LiveData<PagedList<GameEntity>> apply(String input) {
                return new LivePagedListBuilder<>(repository.searchByConsolesAndName(platforms, input), pagedListConfig).build();
            }
        }::apply); // lifecycle 2.6 switchMap takes a Kotlin function
        // switchMap emits nothing until query holds a value, so seeding it here gives observers a
        // first list.
        setQuery(null);
    }

    public void setQuery(String text) {
        // Empty text is replaced by a fixed placeholder query
        if (TextUtils.isEmpty(text)) {
            text = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
        }
        // MutableLiveData.setValue has to be called on the main thread, so callers must be on it.
        query.setValue(text);
    }
}
