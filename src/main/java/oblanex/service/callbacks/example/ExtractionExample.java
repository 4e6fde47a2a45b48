/*
 * Writes a one-line chunk file for the pack under the service's chunk folder, then posts the
 * client tasks to the binder's main connection. Because the connection queues tasks until it is
 * bound and then runs them in posting order, the order of the post calls is the order in which the
 * tasks run. One listener receives every answer and every error.
 */
package oblanex.service.callbacks.example;

import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;
import com.google.android.play.core.assetpacks.AssetPackState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import oblanex.service.callbacks.CancelDownloadsTask;
import oblanex.service.callbacks.GetChunkFileDescriptorTask;
import oblanex.service.callbacks.NotifyChunkTransferredTask;
import oblanex.service.callbacks.NotifyModuleCompletedTask;
import oblanex.service.callbacks.ServiceBinder;
import oblanex.service.callbacks.SyncPacksTask;
import playcore.impl.lib.internal.common.tasks.TaskListener;

/**
 * The host's part, as an example: binds a ServiceBinder to the stand-in AssetPackExtractionService and runs the
 * client's tasks on one pack (its one module has the pack's name): sync, fetch chunk 0, report it transferred,
 * keep alive, complete the module, cancel. Every answer goes to listener.
 */
public final class ExtractionExample {
    public static ServiceBinder connect(Context context) {
        return new ServiceBinder(context, new Intent(context, AssetPackExtractionService.class));
    }

    public static ServiceBinder run(Context context, String pack, TaskListener listener) throws IOException {
        // The file path is the chunk folder, then the pack name, then 0, matching the chunk number
        // 0 passed to the chunk tasks below.
        File chunk = new File(AssetPackExtractionService.chunkFolder(context), pack + "/0");
        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // throws and run ends with IOException before anything is bound.
        chunk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(chunk)) {
            out.write(("chunk 0 of " + pack).getBytes());
        }
        ServiceBinder binder = connect(context);
        ServiceBinder.Connection service = ServiceBinder.getService(binder);
        service.post(new SyncPacksTask(binder, listener, Collections.singletonMap(pack,
                AssetPackState.create(pack, 2, 0, 0L, chunk.length(), 0.0d, 1)), listener));
        service.post(new GetChunkFileDescriptorTask(binder, listener, 1, pack, pack, 0, listener));
        service.post(new NotifyChunkTransferredTask(binder, listener, 1, pack, pack, 0, listener));
        // Schedules one ping KEEP_ALIVE_DELAY_MS (10 seconds) later on the keep-alive connection,
        // whether or not the main connection is bound yet.
        binder.scheduleKeepAlive();
        service.post(new NotifyModuleCompletedTask(binder, listener, 1, pack, listener, 4));
        service.post(new CancelDownloadsTask(binder, listener, Collections.singletonList(pack), listener));
        // Returned so the caller keeps a reference to both connections and can post more tasks.
        return binder;
    }
}
