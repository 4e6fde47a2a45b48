/*
 * Calls notifyModuleCompleted on the remote extraction service for one module of a session, with
 * the session id and module name packed by ServiceBinder.buildModuleBundle. The reply goes to a
 * NotifyCallback built with the same session id and module name, plus the status given at
 * construction.
 */
package oblanex.service.callbacks;

import android.os.RemoteException;

import playcore.impl.lib.internal.common.remote.ExtractionService;
import playcore.impl.lib.internal.common.remote.Task;
import playcore.impl.lib.internal.common.tasks.TaskListener;

public final class NotifyModuleCompletedTask extends Task {
    public final ServiceBinder binder;
    public final int sessionId;
    public final String moduleName;
    public final TaskListener listener;
    public final int status;

    public NotifyModuleCompletedTask(ServiceBinder binder, TaskListener taskListener, int sessionId, String moduleName, TaskListener listener, int status) {
        super(taskListener);
        this.binder = binder;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.listener = listener;
        this.status = status;
    }

    @Override
    public final void run() {
        try {
            ((ExtractionService) ServiceBinder.getService(binder).getStub()).notifyModuleCompleted(ServiceBinder.getPackageName(binder), ServiceBinder.buildModuleBundle(sessionId, moduleName), ServiceBinder.getVersionCode(), new NotifyCallback(binder, listener, sessionId, moduleName, status));
        } catch (RemoteException e) {
            // This only logs, so NotifyCallback never runs and the status is not passed on.
            ServiceBinder.getLogger().error(e, "notifyModuleCompleted");
        }
    }
}
