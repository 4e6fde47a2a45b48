/*
 * Issues one blocking OkHttp GET per call to open, and resumes from a byte offset when one is
 * given.
 */
package app.fetch.http;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Opens download streams through OkHttp, one stream per download.
 */
public class HttpClientDownloader {
    private final OkHttpClient client;

    public HttpClientDownloader(OkHttpClient client, Downloader.FileDownloaderType type) {
        this.client = client;
    }

    /**
     * Asks for the body from the given byte on; a server that ignores the range answers 200 with
     * the whole body.
     */
    public Response open(String url, long offset) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        // An offset of 0 or below sends a plain GET, while offset 1024 sends the header
        // bytes=1024-, asking for everything from that byte to the end.
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        // execute() blocks the calling thread, and the caller owns the returned response and must
        // close it.
        return client.newCall(builder.build()).execute();
    }
}
