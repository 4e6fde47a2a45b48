/*
 * Callbacks that DownloadClient.tell picks by Reason, each given a copy of the download taken when
 * the change happened.
 */
package app.download.fetch;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;

/**
 * General listener of the download client: told of every download's changes, on the main thread.
 */
public interface DownloadListener {
    void onAdded(Download download);

    /**
     * DownloadClient always passes false for waitingOnNetwork.
     */
    void onQueued(Download download, boolean waitingOnNetwork);

    /**
     * Speed and time left are -1 while not yet measured.
     */
    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    /**
     * From DownloadClient, throwable is always null and error matches download's own error field;
     * it comes only after the retries are used up.
     */
    void onError(Download download, Error error, Throwable throwable);

    /**
     * Called once per finished transfer, after the download's total has been set to the bytes
     * received.
     */
    void onCompleted(Download download);

    void onPaused(Download download);

    /**
     * When a paused download is fetched again, this comes just before onQueued.
     */
    void onResumed(Download download);

    void onCancelled(Download download);

    void onDeleted(Download download);

    void onRemoved(Download download);
}
