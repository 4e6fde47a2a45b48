/*
 * Holds the detail screen's game as LiveData, loaded from the game DAO by id, and runs favorite
 * toggling and fetch-link resolution on the disk executor. loadGame must run before gameData is
 * read, and the two background methods do nothing while the LiveData or its value is null.
 * resolveFetchLink stores the new link and hands it back on the main thread through LinkCallback.
 */
package com.jalretia.retro_video_game.ps2.ps7;

import app.game.dao.GameDao;
import app.game.entity.GameEntity;
import app.dialog.AppExecutors;
import app.dialog.GameRepository;
import app.dialog.PlatformSettings;
import logging.core.Logger;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

/**
 * ViewModel for the GameDetailActivity screen.
 */
public class GameDetailViewModel extends AndroidViewModel {

    public GameDao repository;
    public LiveData<GameEntity> gameData;

    public GameDetailViewModel(@NonNull Application application) {
        super(application);
        repository = GameRepository.getGameDao(application);
    }

    // Loads the game for the given ID; the ID comes from the Intent that launched the activity.
    public void loadGame(String uid) {
        // Each call replaces the LiveData object, so observers attached to an earlier instance
        // would not see the new game.
        gameData = repository.getGameLiveData(uid);
    }

    /**
     * The cached value decides whether to add or remove the favorite, and the current time is
     * stored with an addition. DAO errors are swallowed, and the change reaches the screen through
     * the LiveData.
     */
    public void toggleFavorite() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                if (gameData != null && gameData.getValue() != null) {
                    try {
                        if (gameData.getValue().isFavorite()) {
                            repository.removeFavorite(gameData.getValue().getUuid());
                        } else {
                            repository.addFavorite(gameData.getValue().getUuid(), System.currentTimeMillis());
                        }
                    } catch (Exception | Error e) {
                        // ignore
                    }
                }
            }
        });
    }

    public void resolveFetchLink(@NonNull final LinkCallback callback) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // With no game loaded the callback is never called, so the download request in the
                // activity simply does nothing.
                if (gameData != null && gameData.getValue() != null) {
                    // The game's link rules (GameEntity.resolveFetchLink) give the link stored as the fetch link.
                    final String newLink = gameData.getValue().resolveFetchLink();
                    Logger.tree.d("GameDetailViewModel setFetchLink mode %s", PlatformSettings.linkMode);
                    Logger.tree.d("GameDetailViewModel setFetchLink newFetch %s", newLink);
                    try {
                        // A failed write is ignored, and the callback still receives the resolved
                        // link.
                        repository.updateFetchLink(gameData.getValue().getUuid(), newLink);
                    } catch (Exception | Error e) {
                        // ignore
                    }
                    // The result is posted to the main thread because the callback updates the
                    // activity's request and views.
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLinkResolved(newLink);
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives the resolved link on the main thread. The link may be empty, and callers check for
     * that.
     */
    public interface LinkCallback {
        void onLinkResolved(String newLink);
    }
}
