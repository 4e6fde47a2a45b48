/*
 * Handles a syncPacks reply: after the base class sees the pack Bundles, ServiceBinder.toPackList
 * converts them using the binder, and the resulting list goes to the listener.
 */
package oblanex.service.callbacks;

import android.os.Bundle;

import java.util.List;

import playcore.impl.lib.internal.common.tasks.TaskListener;

public final class SyncPacksCallback extends ExtractionCallback<List<String>> {
    public final ServiceBinder binder;

    public SyncPacksCallback(ServiceBinder binder, TaskListener taskListener) {
        super(binder, taskListener);
        this.binder = binder;
    }

    @Override
    public final void onPacksResult(List<Bundle> packs) {
        super.onPacksResult(packs);
        listener.onResult(ServiceBinder.toPackList(binder, packs));
    }
}
