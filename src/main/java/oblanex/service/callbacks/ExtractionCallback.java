/*
 * Base object for the extraction service's answers. Each hook either forwards a fixed result to
 * the shared listener or does nothing, and subclasses override the empty hooks to turn the
 * service's bundle into a typed result. The binder is kept only to turn pack bundles into names.
 */
package oblanex.service.callbacks;

import android.os.Bundle;

import java.util.List;

import playcore.impl.lib.internal.common.tasks.TaskListener;

/**
 * Receives the extraction service's answer: the service calls the on...Result hook of the call it answers.
 * Answers that need no more work (cancelDownloads, notifyChunkTransferred, notifySessionFailed) go to listener
 * here; the other hooks are for subclasses.
 */
public class ExtractionCallback<T> {
    /**
     * Needed only by onCancelDownloadsResult, which passes it to ServiceBinder.toPackList.
     */
    private final ServiceBinder binder;
    final TaskListener<T> listener;

    public ExtractionCallback(ServiceBinder binder, TaskListener<T> listener) {
        this.binder = binder;
        this.listener = listener;
    }

    // answers cancelDownloads
    public ExtractionCallback(ServiceBinder binder, TaskListener<T> listener, byte[] unused) {
        this(binder, listener);
    }

    // answers notifyChunkTransferred
    public ExtractionCallback(ServiceBinder binder, TaskListener<T> listener, char[] unused) {
        this(binder, listener);
    }

    // answers notifySessionFailed
    public ExtractionCallback(ServiceBinder binder, TaskListener<T> listener, int[] unused) {
        this(binder, listener);
    }

    /** Hands listener the names of the packs the service cancelled. */
    @SuppressWarnings("unchecked")
    public void onCancelDownloadsResult(List<Bundle> packs) {
        // The cast is unchecked, so T must be List<String> for a callback that answers
        // cancelDownloads; with another T the error appears only where the listener uses the
        // result.
        listener.onResult((T) ServiceBinder.toPackList(binder, packs));
    }

    public void onChunkFileDescriptorResult(Bundle result, Bundle request) {
    }

    public void onKeepAliveResult(Bundle result, Bundle request) {
    }

    /**
     * Both this answer and the session-failed one carry nothing the caller needs, so the listener
     * gets null.
     */
    public void onNotifyChunkTransferredResult(Bundle chunk) {
        listener.onResult(null);
    }

    public void onNotifyModuleCompletedResult(Bundle module) {
    }

    public void onNotifySessionFailedResult(Bundle session) {
        listener.onResult(null);
    }

    public void onPacksResult(List<Bundle> packs) {
    }
}
