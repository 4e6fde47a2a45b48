/*
 * Holds the game host and link mode, builds fetch links from a game's console and password, and
 * connects games to DownloadClient requests. toRequest pairs a game's resolved link with its ROM
 * path in downloadGroup. deleteDownload rebuilds that request to get the download id, then resets
 * the game's row once the client has removed the download. deleteGame also removes the unpacked
 * file on the disk executor.
 */
package app.dialog;

import app.fetch.core.DownloadClient;
import app.game.entity.GameEntity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Where games are fetched from: the game host and the link mode, both set from the remote config
 * (gb_host, gb_mode), and the link rules GameEntity.resolveFetchLink uses.
 */
public class PlatformSettings {
    /**
     * Volatile so a config update made on one thread is seen by link building on another; the
     * builders read it on every call.
     */
    public static volatile String gameHost = "https://games.example/";
    /**
     * Read by GameEntity.resolveFetchLink to choose between lookupLink, buildLink and
     * buildAltLink.
     */
    public static volatile int linkMode;

    public static void setGameHost(String host) {
        gameHost = host;
    }

    public static void setGameMode(int mode) {
        linkMode = mode;
    }

    /**
     * A game whose password is itself a full http(s) link is fetched from that link.
     */
    public static String lookupLink(String password) {
        // Only the exact lowercase prefixes match. A null password, capital letters or any other
        // scheme gives an empty result.
        if (password != null && (password.startsWith("http://") || password.startsWith("https://"))) {
            return password;
        }
        return "";
    }

    /** Mode 22: host + console + "/" + password. */
    public static String buildLink(String console, String password) {
        // If either part is empty the result is empty, rather than a link that points at a folder.
        if (TextUtils.isEmpty(console) || TextUtils.isEmpty(password)) {
            return "";
        }
        // Only the password is URI-encoded, so a space becomes %20. The console goes in as it is,
        // and gameHost must end with a slash for the parts to join.
        return gameHost + console + "/" + Uri.encode(password);
    }

    /** Mode 33: host + "alt/" + console + "/" + password. */
    public static String buildAltLink(String console, String password) {
        if (TextUtils.isEmpty(console) || TextUtils.isEmpty(password)) {
            return "";
        }
        // Same as buildLink with the extra "alt/" folder after the host.
        return gameHost + "alt/" + console + "/" + Uri.encode(password);
    }

    /** The download group that holds the games' downloads. */
    public static final int downloadGroup = 1;

    public static boolean canStartDownload(GameEntity game) {
        // Null-safe; the rest of the test is left to the entity.
        return game != null && game.isValid();
    }

    /** The game's resolved link, saved to its ROM path, in the download group. */
    public static Request toRequest(GameEntity game) {
        Request request = new Request(game.getFetchLink(), FileUtils.getRomPath(game));
        // The group lets DownloadClient.getDownloadsInGroup(downloadGroup) find every game
        // download together.
        request.setGroupId(downloadGroup);
        return request;
    }

    /** A download cut off by a broken connection; one the server refused is not. */
    public static boolean isRetryable(Download download) {
        return download != null && download.getStatus() == Status.FAILED && download.getError() == com.tonyodev.fetch2.Error.UNKNOWN_IO_ERROR;
    }

    /** The downloads' links, which are the fetch_link values of their games. */
    public static ArrayList<String> getFetchLinks(List<Download> downloads) {
        ArrayList<String> links = new ArrayList<>();
        for (Download download : downloads) {
            // Each entry is the link toRequest took from getFetchLink, so it can be matched
            // against a game's fetch_link.
            links.add(download.getUrl());
        }
        return links;
    }

    /**
     * Removes the game's download and its file, resets the game's row, then calls back on the
     * main thread (callback may be null).
     */
    public static void deleteDownload(Context context, GameEntity game, AgreementCallback callback) {
        // Only the application context is captured, because the callback runs after the download
        // thread finishes and may outlive the activity.
        final Context appContext = context.getApplicationContext();
        final String uuid = game.getUuid();
        // The id comes from a fresh Request for the same link and path, matching the one toRequest
        // built when the download was queued.
        DownloadClient.Companion.getInstance().deleteDownload(toRequest(game).getId(), () -> {
            // Runs on the download client's background thread after the record and file are gone,
            // so the database write stays off the main thread.
            GameRepository.getGameDao(appContext).resetGame(uuid);
            if (callback != null) {
                // Switched to the main thread because the client runs whenDone in the background.
                AppExecutors.getInstance().mainThread().execute(callback::onAccepted);
            }
        });
    }

    /** As deleteDownload, and the game's unpacked file goes too. */
    public static void deleteGame(Context context, GameEntity game, AgreementCallback callback) {
        // The path is taken from the entity first. The file deletion and the download deletion run
        // on different executors, so either may finish first.
        final String realFile = game.getRealGameFile();
        AppExecutors.getInstance().diskIO().execute(() -> FileUtils.deletePath(realFile));
        deleteDownload(context, game, callback);
    }
}
