/*
 * Calls getChunkFileDescriptor on the remote extraction service for one chunk. The chunk is named
 * by session id, pack, module and chunk number, which ServiceBinder.buildChunkBundle packs into a
 * Bundle. A ChunkDescriptorCallback delivers the descriptor to the listener. On RemoteException
 * the task logs these arguments and fails the listener instead.
 */
package oblanex.service.callbacks;

import android.os.RemoteException;

import playcore.impl.lib.internal.common.remote.ExtractionService;
import playcore.impl.lib.internal.common.remote.Task;
import playcore.impl.lib.internal.common.tasks.TaskListener;

public final class GetChunkFileDescriptorTask extends Task {
    public final ServiceBinder binder;
    public final int sessionId;
    public final String packName;
    public final String moduleName;
    public final int chunkNumber;
    public final TaskListener listener;

    public GetChunkFileDescriptorTask(ServiceBinder binder, TaskListener taskListener, int sessionId, String packName, String moduleName, int chunkNumber, TaskListener listener) {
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
            ((ExtractionService) ServiceBinder.getService(binder).getStub()).getChunkFileDescriptor(ServiceBinder.getPackageName(binder), ServiceBinder.buildChunkBundle(sessionId, packName, moduleName, chunkNumber), ServiceBinder.getVersionCode(), new ChunkDescriptorCallback(binder, listener));
        } catch (RemoteException e) {
            // Unlike most tasks here, the failure also reaches the listener, wrapped in a
            // RuntimeException, so the listener sees an error rather than no answer.
            ServiceBinder.getLogger().logError("getChunkFileDescriptor(%s, %s, %d, session=%d)", packName, moduleName, chunkNumber, sessionId);
            listener.onError(new RuntimeException(e));
        }
    }
}
