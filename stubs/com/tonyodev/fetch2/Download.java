// Stand-in for the Fetch library's com.tonyodev.fetch2.Download: one download's record as the app reads it.
// The download client (app.fetch.core.DownloadClient) fills the fields and hands out copies.
package com.tonyodev.fetch2;

public class Download {
    public int id;
    public String url;
    public String file;
    public int group;
    public Status status = Status.NONE;
    public Error error = Error.NONE;
    public long downloaded;
    public long total = -1;
    public long etaInMilliSeconds = -1;
    public long downloadedBytesPerSecond = -1;
    public int attempts;

    public Download(int id, String url, String file, int group) {
        this.id = id;
        this.url = url;
        this.file = file;
        this.group = group;
    }

    public Download copy() {
        Download copy = new Download(id, url, file, group);
        copy.status = status;
        copy.error = error;
        copy.downloaded = downloaded;
        copy.total = total;
        copy.etaInMilliSeconds = etaInMilliSeconds;
        copy.downloadedBytesPerSecond = downloadedBytesPerSecond;
        copy.attempts = attempts;
        return copy;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Status getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    /**
     * Percent done, or -1 while the size is unknown.
     */
    public int getProgress() {
        if (status == Status.COMPLETED) return 100;
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }

    public long getEtaInMilliSeconds() {
        return etaInMilliSeconds;
    }

    public long getDownloadedBytesPerSecond() {
        return downloadedBytesPerSecond;
    }
}
