/*
 * Handles the keep-alive reply: it clears the binder's keepingAlive flag and, if the result sets
 * keep_alive, asks the binder to schedule the next keep-alive.
 */
package oblanex.service.callbacks;

import android.os.Bundle;

import playcore.impl.lib.internal.common.tasks.TaskListener;

public final class KeepAliveCallback extends ExtractionCallback<Void> {
    public final ServiceBinder binder;

    public KeepAliveCallback(ServiceBinder binder, TaskListener taskListener) {
        super(binder, taskListener);
        this.binder = binder;
    }

    @Override
    public final void onKeepAliveResult(Bundle result, Bundle request) {
        super.onKeepAliveResult(result, request);
        // compareAndSet changes true to false in one atomic step; finding false is only logged as
        // a warning, and processing goes on.
        if (!ServiceBinder.getKeepingAlive(binder).compareAndSet(true, false)) {
            ServiceBinder.getLogger().warn("Expected keepingAlive to be true, but was false.");
        }
        if (result.getBoolean("keep_alive")) {
            binder.scheduleKeepAlive();
        }
    }
}
