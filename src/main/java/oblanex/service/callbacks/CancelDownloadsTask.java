/*
 * Calls cancelDownloads on the remote extraction service with the caller's package name, the pack
 * names converted by ServiceBinder.toArrayList, and the version code. An ExtractionCallback
 * reports the reply to the stored listener, while the constructor's first TaskListener goes to the
 * Task superclass.
 */
package oblanex.service.callbacks;

import android.os.RemoteException;

import playcore.impl.lib.internal.common.remote.ExtractionService;
import playcore.impl.lib.internal.common.remote.Task;
import playcore.impl.lib.internal.common.tasks.TaskListener;

import java.util.ArrayList;
import java.util.List;

public final class CancelDownloadsTask extends Task {
    public final ServiceBinder binder;
    public final List packNames;
    public final TaskListener listener;

    public CancelDownloadsTask(ServiceBinder binder, TaskListener taskListener, List packNames, TaskListener listener) {
        super(taskListener);
        this.binder = binder;
        this.packNames = packNames;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ArrayList packBundles = ServiceBinder.toArrayList(packNames);
        try {
            // the typed null selects the callback constructor overload
            ((ExtractionService) ServiceBinder.getService(binder).getStub()).cancelDownloads(ServiceBinder.getPackageName(binder), packBundles, ServiceBinder.getVersionCode(), new ExtractionCallback<>(binder, listener, (byte[]) null));
        } catch (RemoteException e) {
            // On RemoteException this only logs, and nothing reaches the listener.
            ServiceBinder.getLogger().error(e, "cancelDownloads(%s)", packNames);
        }
    }
}
