// Stand-in for the Fetch library's com.tonyodev.fetch2core.Reason: why a download observer is told.
package com.tonyodev.fetch2core;

public enum Reason {
    REPORTING, DOWNLOAD_ADDED, DOWNLOAD_QUEUED, DOWNLOAD_PROGRESS_CHANGED, DOWNLOAD_PAUSED, DOWNLOAD_RESUMED,
    DOWNLOAD_COMPLETED, DOWNLOAD_ERROR, DOWNLOAD_CANCELLED, DOWNLOAD_DELETED
}
