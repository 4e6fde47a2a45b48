/*
 * Per-download observer: reason names the change, and obj is a copy, so changing it alters no
 * stored state.
 */
package app.download.callback;

import com.tonyodev.fetch2core.Reason;

/**
 * Observer of one download (by id): told of every change of that download, on the main thread.
 */
public interface DownloadListener<T> {
    void onEvent(T obj, Reason reason);
}
