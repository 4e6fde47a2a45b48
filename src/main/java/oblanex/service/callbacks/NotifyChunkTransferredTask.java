/*
 * Calls notifyChunkTransferred on the remote extraction service for one chunk, named by session
 * id, pack, module and chunk number. ServiceBinder.buildChunkBundle packs these four values into a
 * Bundle of the same shape GetChunkFileDescriptorTask sends. A generic ExtractionCallback reports
 * the reply to the listener.
 */
package oblanex.service.callbacks;

import android.os.RemoteException;

import playcore.impl.lib.internal.common.remote.ExtractionService;
import playcore.impl.lib.internal.common.remote.Task;
import playcore.impl.lib.internal.common.tasks.TaskListener;

public final class NotifyChunkTransferredTask extends Task {
    public final ServiceBinder binder;
    public final int sessionId;
    public final String packName;
    public final String moduleName;
    public final int chunkNumber;
    public final TaskListener listener;

    /**
     * taskListener goes to the Task superclass and listener goes to the callback, so the two are
     * kept apart.
     */
    public NotifyChunkTransferredTask(ServiceBinder binder, TaskListener taskListener, int sessionId, String packName, String moduleName, int chunkNumber, TaskListener listener) {
        super(taskListener);
        this.binder = binder;
        this.sessionId = sessionId;
        this.packName = packName;
        this.moduleName = moduleName;
        this.chunkNumber = chunkNumber;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // the typed null selects the callback constructor overload
            ((ExtractionService) ServiceBinder.getService(binder).getStub()).notifyChunkTransferred(ServiceBinder.getPackageName(binder), ServiceBinder.buildChunkBundle(sessionId, packName, moduleName, chunkNumber), ServiceBinder.getVersionCode(), new ExtractionCallback<>(binder, listener, (char[]) null));
        } catch (RemoteException e) {
            // On RemoteException this only logs, and the listener receives no error.
            ServiceBinder.getLogger().error(e, "notifyChunkTransferred");
        }
    }
}
