// Stand-in for the Fetch library's com.tonyodev.fetch2core.Downloader: only its file downloader type.
package com.tonyodev.fetch2core;

public interface Downloader {
    enum FileDownloaderType {
        /**
         * Fetch also offers SEQUENTIAL.
         */
        PARALLEL
    }
}
