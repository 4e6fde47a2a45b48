/*
 * Sends one keepAlive call, with the package name and version code, to the service returned by
 * ServiceBinder.getKeepAliveService, and lets KeepAliveCallback process the reply.
 */
package oblanex.service.callbacks;

import android.os.RemoteException;

import playcore.impl.lib.internal.common.remote.ExtractionService;
import playcore.impl.lib.internal.common.remote.Task;
import playcore.impl.lib.internal.common.tasks.TaskListener;

public final class KeepAliveTask extends Task {
    public final ServiceBinder binder;
    public final TaskListener listener;

    public KeepAliveTask(ServiceBinder binder, TaskListener taskListener, TaskListener listener) {
        super(taskListener);
        this.binder = binder;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            ((ExtractionService) ServiceBinder.getKeepAliveService(binder).getStub()).keepAlive(ServiceBinder.getPackageName(binder), ServiceBinder.getVersionCode(), new KeepAliveCallback(binder, listener));
        } catch (RemoteException e) {
            // The failure is only logged; the listener gets nothing, and no further keep-alive is
            // scheduled, since scheduling happens only in KeepAliveCallback.
            ServiceBinder.getLogger().error(e, "keepAlive");
        }
    }
}
