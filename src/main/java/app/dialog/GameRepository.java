/*
 * Static entry points that connect the game DAO from GamesDatabase, the paging configuration,
 * null-guarded game launching and recording when a download finishes.
 */
package app.dialog;

import app.game.dao.GameDao;
import app.game.entity.GameEntity;

import android.app.Activity;
import android.content.Context;

import androidx.paging.PagedList;

import com.jalretia.retro_video_game.ps1.ps1.GamesDatabase;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

public class GameRepository {

    /**
     * Synchronized on the class, so concurrent callers fetch the database instance one at a time.
     */
    public static synchronized GameDao getGameDao(Context context) {
        return GamesDatabase.getInstance(context).gameDao();
    }

    /**
     * Lists load in pages of 50 rows without placeholders, so items not yet loaded are not counted
     * in the list size.
     */
    public static PagedList.Config createPagedListConfig() {
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        builder.setEnablePlaceholders(false);
        builder.setPageSize(50);
        return builder.build();
    }

    public static void startGameSafely(final Activity activity, final GameEntity gameEntity) {
        if (gameEntity != null && activity != null) {
            GameLauncher.launchGame(activity, gameEntity);
        }
    }

    /**
     * Does nothing when either argument is null. The status is read later on the disk IO executor,
     * not at call time. Only a COMPLETED download stamps the current time in milliseconds on the
     * game rows matched by its URL.
     */
    public static void recordDownloadCompletion(final Context context, final Download download) {
        if (download != null && context != null) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    if (download.getStatus() == Status.COMPLETED) {
                        GameDao gameDao = GameRepository.getGameDao(context);
                        gameDao.updateDownloadTimeByUrl(download.getUrl(), System.currentTimeMillis());
                    }
                }
            });
        }
    }
}
