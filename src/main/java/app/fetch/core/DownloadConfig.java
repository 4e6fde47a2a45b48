/*
 * Holds the download client's settings as package-visible final fields copied from a Builder. The
 * Builder starts at one concurrent download, one attempt and retry off, and each setter returns
 * the builder so calls chain. build() copies the values current at that moment, so changing the
 * builder afterwards leaves a config already built unchanged.
 */
package app.fetch.core;

import app.fetch.http.HttpClientDownloader;

import android.content.Context;

/**
 * Settings of the download client; made by its Builder.
 */
public class DownloadConfig {
    final Context context;
    final boolean retryEnabled;
    final int concurrentLimit;
    final int maxAttempts;
    /**
     * Stays null when setDownloader was never called.
     */
    final HttpClientDownloader downloader;

    DownloadConfig(Builder builder) {
        context = builder.context;
        retryEnabled = builder.retryEnabled;
        concurrentLimit = builder.concurrentLimit;
        maxAttempts = builder.maxAttempts;
        downloader = builder.downloader;
    }

    public static class Builder {
        private final Context context;
        private boolean retryEnabled;
        private int concurrentLimit = 1;
        private int maxAttempts = 1;
        private HttpClientDownloader downloader;

        public Builder(Context context) {
            // Keeps the application context rather than the caller's, so a config that outlives an
            // activity does not hold on to it.
            this.context = context.getApplicationContext();
        }

        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public Builder setConcurrentLimit(int concurrentLimit) {
            this.concurrentLimit = concurrentLimit;
            return this;
        }

        /**
         * Attempts per download in all, the first one included.
         */
        public Builder setMaxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        public Builder setDownloader(HttpClientDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
