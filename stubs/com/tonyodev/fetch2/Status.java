// Stand-in for the Fetch library's com.tonyodev.fetch2.Status: the states a download passes through.
package com.tonyodev.fetch2;

public enum Status {
    /**
     * Fetch also has ADDED and REMOVED.
     */
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, DELETED
}
