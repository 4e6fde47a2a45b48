/*
 * Sends the given pack map, turned into a Bundle by ServiceBinder.buildPackStatesBundle, to the
 * remote syncPacks call with the package name. SyncPacksCallback then returns the resulting list
 * to the listener. Unlike every other task here, no version code is passed.
 */
package oblanex.service.callbacks;

import android.os.RemoteException;

import playcore.impl.lib.internal.common.remote.ExtractionService;
import playcore.impl.lib.internal.common.remote.Task;
import playcore.impl.lib.internal.common.tasks.TaskListener;

import java.util.Map;

public final class SyncPacksTask extends Task {
    public final ServiceBinder binder;
    public final Map packs;
    public final TaskListener listener;

    public SyncPacksTask(ServiceBinder binder, TaskListener taskListener, Map packs, TaskListener listener) {
        super(taskListener);
        this.binder = binder;
        this.packs = packs;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            ((ExtractionService) ServiceBinder.getService(binder).getStub()).syncPacks(ServiceBinder.getPackageName(binder), ServiceBinder.buildPackStatesBundle(packs), new SyncPacksCallback(binder, listener));
        } catch (RemoteException e) {
            ServiceBinder.getLogger().error(e, "syncPacks");
            // As in GetChunkFileDescriptorTask, the failure reaches the listener as a
            // RuntimeException.
            listener.onError(new RuntimeException(e));
        }
    }
}
