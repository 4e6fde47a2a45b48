/*
 * One-method callback for a single value; DownloadClient may pass null, as getDownloadById does
 * when no record exists.
 */
package app.download.callback;

/**
 * Answer of a download client query, delivered on the main thread.
 */
public interface Callback<T> {
    void call(T data);
}
