/*
 * One-method callback of the same shape as Callback, used for lists, requests and errors.
 */
package app.download.callback;

/**
 * Result or error of a download client call, delivered on the main thread.
 */
public interface ResultCallback<T> {
    void call(T data);
}
