/*
 * Runs the app's downloads with its own queue, resumable HTTP transfers and SQLite storage. Every
 * public call becomes a task on the single ops thread, so calls take effect in the order they are
 * made. The first task, load, opens the database before any other task can use it. Transfers run
 * on pool threads. begin, end, progress and stopped synchronize on the client together with the
 * ops tasks, and a status change made there is how a pause, cancel or delete stops a running
 * transfer. Changes go out through tell, which copies the download and posts it to listeners and
 * per-id observers on the main thread.
 */
package app.fetch.core;

import app.dialog.FileUtils;
import app.download.callback.Callback;
import app.download.callback.ResultCallback;
import app.download.fetch.DownloadListener;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Reason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's one download client. Requests wait in a queue and run at most concurrentLimit at a
 * time; a failed one is tried again up to maxAttempts. Records are kept in the table "downloads"
 * of the app's database downloads.db, so they survive a restart. Every answer, listener call and
 * observer call arrives on the main thread.
 */
public class DownloadClient {
    /**
     * Minimum time in milliseconds between progress reports; speed is measured over each such
     * window.
     */
    private static final long REPORT_INTERVAL = 1000;

    /**
     * Holds the process's single client. setDefaultConfiguration must run before the first
     * getInstance, because the constructor reads the config's fields and a null config throws
     * there.
     */
    public static class Companion {
        private static DownloadConfig defaultConfig;
        private static DownloadClient instance;

        /**
         * Replaces the settings; the client made with the old ones is closed.
         */
        public static synchronized void setDefaultConfiguration(DownloadConfig config) {
            if (instance != null) {
                // close stops both executors but keeps the records. The next client finds them in
                // the database and resumes the queued or running ones in load.
                instance.close();
                instance = null;
            }
            defaultConfig = config;
        }

        public static synchronized DownloadClient getInstance() {
            if (instance == null) {
                instance = new DownloadClient(defaultConfig);
            }
            return instance;
        }
    }

    private final DownloadConfig config;
    /**
     * Every answer, listener call and observer call is posted through this handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so public calls run one after another in the order made, with load always
     * first.
     */
    private final ExecutorService ops = Executors.newSingleThreadExecutor();
    private final ExecutorService pool;
    /**
     * Every stored record by id, in insertion order. It is guarded by this, and answers and events
     * are always copies of its entries.
     */
    private final Map<Integer, Download> downloads = new LinkedHashMap<>();
    /**
     * Ids with a transfer in flight, so begin never starts a second transfer for the same
     * download.
     */
    private final Set<Integer> running = new HashSet<>();
    /**
     * Copy-on-write, so tell can iterate on the main thread while listeners are added or removed
     * from any thread.
     */
    private final Set<DownloadListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<Integer, Set<app.download.callback.DownloadListener<Download>>> observers = new ConcurrentHashMap<>();
    /**
     * Set by load on the ops thread. Every other use comes from a later ops task or from a pool
     * task submitted after load, so it is never used before it is set.
     */
    private SQLiteDatabase db;

    private DownloadClient(DownloadConfig config) {
        this.config = config;
        // At least one thread, even for a limit of zero or less.
        pool = Executors.newFixedThreadPool(Math.max(1, config.concurrentLimit));
        // First task on ops, so every later call waits until the stored records are in memory.
        ops.execute(this::load);
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Adds an observer of one download; it is told the current state at once when one is stored.
     */
    public void addFetchListener(final int id, final app.download.callback.DownloadListener<Download> observer) {
        // The observer is added before the snapshot task runs, so a change told in between is not
        // missed, though the observer may then see the current state twice.
        observers.computeIfAbsent(id, k -> new CopyOnWriteArraySet<>()).add(observer);
        ops.execute(() -> {
            final Download download = snapshot(id);
            if (download != null) {
                // REPORTING marks this catch-up call rather than a change.
                main.post(() -> observer.onEvent(download, Reason.REPORTING));
            }
        });
    }

    public void removeFetchListener(int id, app.download.callback.DownloadListener<Download> observer) {
        Set<app.download.callback.DownloadListener<Download>> set = observers.get(id);
        if (set != null) {
            set.remove(observer);
        }
    }

    /**
     * Answers the stored download, or null when there is none.
     */
    public void getDownloadById(final int id, final Callback<Download> callback) {
        ops.execute(() -> {
            final Download download = snapshot(id);
            // Posted even when download is null, so the caller always gets an answer.
            main.post(() -> callback.call(download));
        });
    }

    public void getDownloadsInGroup(final int group, final ResultCallback<List<Download>> callback) {
        // Matches the Request's groupId; for example, PlatformSettings.downloadGroup is 1.
        answer(d -> d.group == group, callback);
    }

    public void getDownloadsWithStatus(final Status status, final ResultCallback<List<Download>> callback) {
        answer(d -> d.status == status, callback);
    }

    private interface Match {
        boolean test(Download d);
    }

    /**
     * Answers copies of the stored downloads that match.
     */
    private void answer(final Match match, final ResultCallback<List<Download>> callback) {
        ops.execute(() -> {
            final List<Download> list = new ArrayList<>();
            // The lock is held while copying, so a pool thread cannot change a record halfway
            // through; the copies leave the caller untouched by later changes.
            synchronized (this) {
                for (Download d : downloads.values()) {
                    if (match.test(d)) {
                        list.add(d.copy());
                    }
                }
            }
            main.post(() -> callback.call(list));
        });
    }

    /**
     * Queues the request. A stored download of the same id is left alone while queued, running or
     * complete; otherwise it is queued again (a paused one is resumed). FILE_NOT_FOUND is answered
     * when the target file cannot be made.
     */
    public void fetchRequest(final Request request, final ResultCallback<Request> callback,
                             final ResultCallback<Error> errorCallback) {
        ops.execute(() -> {
            synchronized (this) {
                Download d = downloads.get(request.getId());
                File file = new File(request.getFile());
                // A COMPLETED record whose file has been removed counts as not complete, so it
                // downloads again.
                boolean complete = d != null && d.status == Status.COMPLETED && file.exists();
                // With no record, one is added. A PAUSED record is resumed. FAILED, CANCELLED, or
                // COMPLETED with no file are queued again. QUEUED, DOWNLOADING, or COMPLETED with
                // its file are left alone.
                if (d == null || (!complete && d.status != Status.QUEUED && d.status != Status.DOWNLOADING)) {
                    if (!FileUtils.createFileIfMissing(file)) {
                        // Only this path skips the success callback; the request's own callback is
                        // never called for it.
                        main.post(() -> errorCallback.call(Error.FILE_NOT_FOUND));
                        return;
                    }
                    boolean added = d == null;
                    // Read before requeue overwrites the status with QUEUED.
                    boolean paused = !added && d.status == Status.PAUSED;
                    if (added) {
                        d = new Download(request.getId(), request.getUrl(), request.getFile(), request.getGroupId());
                        downloads.put(d.id, d);
                    } else if (d.status == Status.COMPLETED) {
                        // The completed file was missing, so the byte count goes back to zero
                        // before the transfer starts over.
                        d.downloaded = 0;
                    }
                    // requeue also zeroes the attempts, so a resumed or restarted download gets
                    // the full number of retries.
                    requeue(d);
                    if (added) {
                        // Events go out in the order added, then resumed, then queued, as one post
                        // each.
                        tell(d, Reason.DOWNLOAD_ADDED);
                    }
                    if (paused) {
                        tell(d, Reason.DOWNLOAD_RESUMED);
                    }
                    tell(d, Reason.DOWNLOAD_QUEUED);
                    // Submitted as QUEUED; begin on the pool thread is what moves it to
                    // DOWNLOADING.
                    submit(d);
                }
            }
            // Runs also when the record was left alone, so the callback does not mean a new
            // transfer began.
            main.post(() -> callback.call(request));
        });
    }

    /**
     * Stops a queued or running download; its bytes are kept for a resume.
     */
    public void pauseDownload(final int id) {
        ops.execute(() -> {
            synchronized (this) {
                Download d = downloads.get(id);
                if (d != null && (d.status == Status.QUEUED || d.status == Status.DOWNLOADING)) {
                    // A running transfer sees PAUSED through stopped after its current buffer and
                    // returns; end then records the file's length as the resume point.
                    d.status = Status.PAUSED;
                    save(d);
                    tell(d, Reason.DOWNLOAD_PAUSED);
                }
            }
        });
    }

    /**
     * Stops an unfinished download and removes its partial file; the record stays as CANCELLED.
     */
    public void cancelDownload(final int id) {
        ops.execute(() -> {
            synchronized (this) {
                Download d = downloads.get(id);
                if (d != null && d.status != Status.COMPLETED && d.status != Status.CANCELLED) {
                    // A running transfer sees CANCELLED after its current buffer and stops. end
                    // then changes nothing, because the status is no longer DOWNLOADING.
                    d.status = Status.CANCELLED;
                    d.downloaded = 0;
                    FileUtils.deleteFile(d.file);
                    save(d);
                    tell(d, Reason.DOWNLOAD_CANCELLED);
                }
            }
        });
    }

    /**
     * Starts a failed or cancelled download again, with its attempts counted from zero.
     */
    public void restartDownload(final int id) {
        ops.execute(() -> {
            synchronized (this) {
                Download d = downloads.get(id);
                if (d != null && (d.status == Status.FAILED || d.status == Status.CANCELLED)) {
                    // The file is not touched, so a FAILED download continues from the file's
                    // length, while a CANCELLED one, whose file was deleted, starts from zero.
                    requeue(d);
                    tell(d, Reason.DOWNLOAD_QUEUED);
                    submit(d);
                }
            }
        });
    }

    /**
     * Stops the download, removes its record and its file, then runs whenDone (on a background
     * thread), also when no download of that id is stored.
     */
    public void deleteDownload(final int id, final Runnable whenDone) {
        ops.execute(() -> {
            synchronized (this) {
                // Removed from the map first, so stopped and end no longer find this object there.
                // A running transfer stops, and its end saves nothing, so the deleted row stays
                // deleted.
                Download d = downloads.remove(id);
                if (d != null) {
                    db.delete("downloads", "id = ?", new String[]{String.valueOf(id)});
                    FileUtils.deleteFile(d.file);
                    // The record is already gone; DELETED is set only so the told copy carries it.
                    d.status = Status.DELETED;
                    tell(d, Reason.DOWNLOAD_DELETED);
                }
            }
            if (whenDone != null) {
                // Runs on the ops thread, not the main thread, and after the record and file have
                // gone.
                whenDone.run();
            }
        });
    }

    /**
     * Puts d back in the queue with its attempts counted from zero, and stores it.
     */
    private void requeue(Download d) {
        d.status = Status.QUEUED;
        d.error = Error.NONE;
        d.attempts = 0;
        // Written before the caller submits, so a restart of the app would find it QUEUED.
        save(d);
    }

    /**
     * Synchronized so the copy is taken while no pool thread is changing d.
     */
    private synchronized Download snapshot(int id) {
        Download d = downloads.get(id);
        return d == null ? null : d.copy();
    }

    private void load() {
        db = SQLiteDatabase.openOrCreateDatabase(config.context.getDatabasePath("downloads.db"), null);
        // Status and error are stored as enum names, which save writes and valueOf reads back.
        db.execSQL("CREATE TABLE IF NOT EXISTS downloads (id INTEGER PRIMARY KEY, url TEXT, file TEXT, grp INTEGER,"
                + " status TEXT, error TEXT, downloaded INTEGER, total INTEGER, attempts INTEGER)");
        try (Cursor c = db.rawQuery("SELECT id, url, file, grp, status, error, downloaded, total, attempts FROM downloads", null)) {
            synchronized (this) {
                while (c.moveToNext()) {
                    Download d = new Download(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3));
                    d.status = Status.valueOf(c.getString(4));
                    d.error = Error.valueOf(c.getString(5));
                    d.downloaded = c.getLong(6);
                    d.total = c.getLong(7);
                    d.attempts = c.getInt(8);
                    downloads.put(d.id, d);
                    // Downloads the last run left queued or running go on from where the file ends.
                    if (d.status == Status.QUEUED || d.status == Status.DOWNLOADING) {
                        d.status = Status.QUEUED;
                        // The file's length is the resume point. For example, a partial file of 40
                        // MB sets downloaded to 40 MB, and transfer asks for the rest from that
                        // offset.
                        d.downloaded = new File(d.file).length();
                        // Submitted while holding the lock; the pool thread's begin waits until
                        // loading is done.
                        submit(d);
                    }
                }
            }
        }
    }

    private void save(Download d) {
        ContentValues values = new ContentValues();
        values.put("id", d.id);
        values.put("url", d.url);
        values.put("file", d.file);
        values.put("grp", d.group);
        values.put("status", d.status.name());
        values.put("error", d.error.name());
        values.put("downloaded", d.downloaded);
        values.put("total", d.total);
        values.put("attempts", d.attempts);
        // CONFLICT_REPLACE turns the insert into an upsert on the id primary key, so save handles
        // both new and changed records.
        db.insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void submit(final Download d) {
        pool.execute(() -> run(d));
    }

    private void close() {
        // shutdownNow interrupts running transfers. stopped then sees the pool shut down, and end
        // leaves the record as it is for the next client.
        ops.shutdownNow();
        pool.shutdownNow();
    }

    /**
     * True when the running transfer of d must stop: paused, cancelled, deleted or client closed.
     */
    private synchronized boolean stopped(Download d) {
        // The identity check also catches a deleted record, since the map no longer holds this
        // object.
        return d.status != Status.DOWNLOADING || downloads.get(d.id) != d || pool.isShutdown();
    }

    private synchronized boolean begin(Download d) {
        // Rejects duplicate submits. For example, when a paused download is resumed while its old
        // transfer is still winding down, fetchRequest submits it once and end submits it again.
        // Whichever arrives while the id is running, or after the status is DOWNLOADING, returns
        // here.
        if (running.contains(d.id) || d.status != Status.QUEUED || downloads.get(d.id) != d) {
            return false;
        }
        running.add(d.id);
        d.status = Status.DOWNLOADING;
        // Set to -1 until the first report window passes, as the listener's contract says.
        d.etaInMilliSeconds = -1;
        d.downloadedBytesPerSecond = -1;
        save(d);
        // Told as progress so listeners and observers see DOWNLOADING at once.
        tell(d, Reason.DOWNLOAD_PROGRESS_CHANGED);
        return true;
    }

    private synchronized void end(Download d, Error error) {
        // Removed first, so the resubmit at the end of this method can begin.
        running.remove(d.id);
        // A closed client leaves the record as it is, to be resumed by the next one.
        if (downloads.get(d.id) != d || pool.isShutdown()) {
            return;
        }
        if (d.status == Status.PAUSED) {
            // A pause keeps the bytes written so far; the file's length is where a resume will
            // start.
            d.downloaded = new File(d.file).length();
        }
        if (d.status == Status.DOWNLOADING) {
            if (error == null) {
                d.status = Status.COMPLETED;
                // total becomes the bytes actually received, also when the server sent no length.
                d.total = d.downloaded;
                tell(d, Reason.DOWNLOAD_COMPLETED);
            } else if (config.retryEnabled && ++d.attempts < config.maxAttempts) {
                d.status = Status.QUEUED;
                tell(d, Reason.DOWNLOAD_QUEUED);
            } else {
                d.status = Status.FAILED;
                // Only the final error is stored; retried errors leave error as NONE.
                d.error = error;
                tell(d, Reason.DOWNLOAD_ERROR);
            }
        }
        // Saved for every outcome, including PAUSED, CANCELLED and the requeued case.
        save(d);
        // Queued again meanwhile (a resume or a retry): run once more.
        if (d.status == Status.QUEUED) {
            submit(d);
        }
    }

    private synchronized void progress(Download d, long downloaded, long total, long eta, long speed) {
        d.downloaded = downloaded;
        d.total = total;
        d.etaInMilliSeconds = eta;
        d.downloadedBytesPerSecond = speed;
        // A speed of -1 marks transfer's final call. It updates the counts without saving or
        // telling, and end then reports completion. A stopped download is not reported either.
        if (speed != -1 && !stopped(d)) {
            save(d);
            tell(d, Reason.DOWNLOAD_PROGRESS_CHANGED);
        }
    }

    private void run(Download d) {
        if (!begin(d)) {
            return;
        }
        // null means done or stopped; end tells the two apart by the status.
        Error error = null;
        try {
            // Runs on a pool thread without holding the lock, so pause, cancel and delete can take
            // the lock meanwhile.
            error = transfer(d);
        } catch (IOException e) {
            // Any IOException, such as a dropped connection, becomes UNKNOWN_IO_ERROR, the one
            // error PlatformSettings.isRetryable accepts.
            error = Error.UNKNOWN_IO_ERROR;
        } finally {
            // In finally, so the id always leaves running and the result is always recorded.
            end(d, error);
        }
    }

    /**
     * Downloads from where the file ends; answers null when done or stopped, else the error.
     */
    private Error transfer(Download d) throws IOException {
        File file = new File(d.file);
        // The bytes already on disk, passed to the downloader together with the link.
        long offset = file.length();
        try (Response response = config.downloader.open(d.url, offset)) {
            // Checked before isSuccessful so a missing file gets its own error.
            if (response.code() == 404) {
                return Error.HTTP_NOT_FOUND;
            }
            if (!response.isSuccessful()) {
                return Error.REQUEST_NOT_SUCCESSFUL;
            }
            // Any success other than 206 means the server sent the whole file, so writing starts
            // again at zero and the file is overwritten rather than appended to.
            if (response.code() != 206) {
                offset = 0;
            }
            ResponseBody body = response.body();
            // For example, an offset of 1000 and a body of 9000 bytes give a total of 10000; an
            // unknown body length keeps total at -1.
            long total = body.contentLength() < 0 ? -1 : offset + body.contentLength();
            long done = offset;
            long lastTime = System.currentTimeMillis();
            long lastDone = done;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Checked after every write of up to 8 KB, so a pause, cancel or delete takes
                    // effect within one buffer.
                    if (stopped(d)) {
                        return null;
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= REPORT_INTERVAL) {
                        // For example, 2,000,000 bytes in 1,250 ms gives 1,600,000 bytes per
                        // second. With 8,000,000 bytes left, the eta is 5,000 ms.
                        long speed = (done - lastDone) * 1000 / (now - lastTime);
                        // The eta is -1 when the total is unknown or nothing arrived in the
                        // window.
                        long eta = total > 0 && speed > 0 ? (total - done) * 1000 / speed : -1;
                        progress(d, done, total, eta, speed);
                        lastTime = now;
                        lastDone = done;
                    }
                }
            }
            // Final counts with an eta of 0 and a speed of -1; end follows and tells COMPLETED.
            progress(d, done, total, 0, -1);
            return null;
        }
    }

    /**
     * Tells listeners and the download's observers, on the main thread, of a copy of d.
     */
    private void tell(Download d, final Reason reason) {
        // The copy is taken on the calling thread, under the caller's lock, so the posted event
        // shows the state at that moment even if d changes before the main thread runs.
        final Download copy = d.copy();
        main.post(() -> {
            for (DownloadListener listener : listeners) {
                switch (reason) {
                    case DOWNLOAD_ADDED:
                        listener.onAdded(copy);
                        break;
                    case DOWNLOAD_QUEUED:
                        // Always false: this client does not track waiting for a network.
                        listener.onQueued(copy, false);
                        break;
                    case DOWNLOAD_PROGRESS_CHANGED:
                        listener.onProgress(copy, copy.etaInMilliSeconds, copy.downloadedBytesPerSecond);
                        break;
                    case DOWNLOAD_PAUSED:
                        listener.onPaused(copy);
                        break;
                    case DOWNLOAD_RESUMED:
                        listener.onResumed(copy);
                        break;
                    case DOWNLOAD_COMPLETED:
                        listener.onCompleted(copy);
                        break;
                    case DOWNLOAD_ERROR:
                        // No throwable is kept, so listeners get the stored error only.
                        listener.onError(copy, copy.error, null);
                        break;
                    case DOWNLOAD_CANCELLED:
                        listener.onCancelled(copy);
                        break;
                    case DOWNLOAD_DELETED:
                        listener.onDeleted(copy);
                        break;
                    // REPORTING and any other reason reach observers only.
                    default:
                        break;
                }
            }
            // Observers get every reason, including those with no listener method.
            Set<app.download.callback.DownloadListener<Download>> set = observers.get(copy.id);
            if (set != null) {
                for (app.download.callback.DownloadListener<Download> observer : set) {
                    observer.onEvent(copy, reason);
                }
            }
        });
    }
}
