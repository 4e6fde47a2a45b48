/*
 * Adapter for DownloadListener: every method has an empty body, so a subclass given to
 * DownloadClient.addListener overrides only the events it needs and ignores the rest.
 */
package app.download.fetch;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;

/**
 * DownloadListener whose methods do nothing; subclasses override what they need.
 */
public class SimpleDownloadListener implements DownloadListener {
    @Override
    public void onAdded(Download download) {
    }

    @Override
    public void onQueued(Download download, boolean waitingOnNetwork) {
    }

    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }

    @Override
    public void onError(Download download, Error error, Throwable throwable) {
    }

    @Override
    public void onCompleted(Download download) {
    }

    @Override
    public void onPaused(Download download) {
    }

    @Override
    public void onResumed(Download download) {
    }

    @Override
    public void onCancelled(Download download) {
    }

    @Override
    public void onDeleted(Download download) {
    }

    @Override
    public void onRemoved(Download download) {
    }
}
