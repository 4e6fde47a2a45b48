/*
 * Calls notifySessionFailed on the remote extraction service for one session id, packed by
 * ServiceBinder.buildSessionBundle, and answers the listener through a generic ExtractionCallback.
 */
package oblanex.service.callbacks;

import android.os.RemoteException;

import playcore.impl.lib.internal.common.remote.ExtractionService;
import playcore.impl.lib.internal.common.remote.Task;
import playcore.impl.lib.internal.common.tasks.TaskListener;

public final class NotifySessionFailedTask extends Task {
    public final ServiceBinder binder;
    public final int sessionId;
    public final TaskListener listener;

    /**
     * Only the session id is sent; no pack or module names are part of this call.
     */
    public NotifySessionFailedTask(ServiceBinder binder, TaskListener taskListener, int sessionId, TaskListener listener) {
        super(taskListener);
        this.binder = binder;
        this.sessionId = sessionId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // the typed null selects the callback constructor overload
            ((ExtractionService) ServiceBinder.getService(binder).getStub()).notifySessionFailed(ServiceBinder.getPackageName(binder), ServiceBinder.buildSessionBundle(sessionId), ServiceBinder.getVersionCode(), new ExtractionCallback<>(binder, listener, (int[]) null));
        } catch (RemoteException e) {
            // A RemoteException is logged, and the listener is not told.
            ServiceBinder.getLogger().error(e, "notifySessionFailed");
        }
    }
}
