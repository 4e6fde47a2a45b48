/*
 * Overrides only the module-completed hook: the status and module name fixed at construction are
 * joined with the location string from the service's bundle to make the listener's result.
 */
package oblanex.service.callbacks;

import android.os.Bundle;

import playcore.impl.lib.internal.common.tasks.TaskListener;

/**
 * Answers notifyModuleCompleted: hands listener the completed module as a PackFileInfo (the status it was
 * reported with and the location the service gives for it).
 */
public final class NotifyCallback extends ExtractionCallback<PackFileInfo> {
    private final String moduleName;
    private final int status;

    public NotifyCallback(ServiceBinder binder, TaskListener taskListener, int sessionId, String moduleName, int status) {
        super(binder, taskListener);
        this.moduleName = moduleName;
        this.status = status;
    }

    @Override
    public final void onNotifyModuleCompletedResult(Bundle module) {
        super.onNotifyModuleCompletedResult(module);
        // If the bundle has no location entry, getString returns null, so the result carries a
        // null location rather than failing.
        listener.onResult(new PackFileInfoValue(status, moduleName, module.getString("location")));
    }
}
