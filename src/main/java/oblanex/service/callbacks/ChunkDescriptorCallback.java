/*
 * Completes a chunk file-descriptor request: after the base class handles the reply, it passes the
 * ParcelFileDescriptor stored under chunk_file_descriptor in the result Bundle to the listener.
 */
package oblanex.service.callbacks;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import playcore.impl.lib.internal.common.tasks.TaskListener;

public final class ChunkDescriptorCallback extends ExtractionCallback<ParcelFileDescriptor> {
    public ChunkDescriptorCallback(ServiceBinder binder, TaskListener taskListener) {
        super(binder, taskListener);
    }

    @Override
    public final void onChunkFileDescriptorResult(Bundle result, Bundle request) {
        super.onChunkFileDescriptorResult(result, request);
        listener.onResult(result.getParcelable("chunk_file_descriptor"));
    }
}
