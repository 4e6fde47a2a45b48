/*
 * Holds two Connection objects that bind the same intent separately, so keep-alive pings wait in
 * their own queue and never behind ordinary calls. Tasks reach the service through
 * Connection.post, which binds on first use and runs the queued tasks once connected. The static
 * helpers build the request bundles, nested session, then module, then chunk, and read the pack
 * bundles that come back. The static accessors expose private state to task classes.
 */
package oblanex.service.callbacks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.core.Logger;
import playcore.impl.lib.internal.common.remote.ExtractionService;
import playcore.impl.lib.internal.common.remote.Task;
import playcore.impl.lib.internal.common.tasks.TaskListener;

/**
 * The client's connection to the extraction service: one binding for the calls, one for the keep-alive pings.
 * The service is bound when the first task is posted; tasks posted before it is connected run once it is.
 */
public final class ServiceBinder {
    private static final int VERSION_CODE = 1;
    static final long KEEP_ALIVE_DELAY_MS = 10_000;

    private final Connection service;
    private final Connection keepAliveService;
    private final String packageName;
    /**
     * Set when a ping is scheduled. compareAndSet in scheduleKeepAlive lets only one caller
     * schedule at a time, and keepAliveListener.onError clears it so a later call can schedule
     * again.
     */
    private final AtomicBoolean keepingAlive = new AtomicBoolean();
    /**
     * Main-looper handler, so the delayed ping and the post it makes run on the main thread, where
     * ServiceConnection callbacks also arrive.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed as both listeners of every KeepAliveTask. A successful ping needs no action; an error
     * clears keepingAlive and is logged through the shared logger.
     */
    private final TaskListener<Void> keepAliveListener = new TaskListener<Void>() {
        @Override
        public void onResult(Void result) {
        }

        @Override
        public void onError(Exception e) {
            keepingAlive.set(false);
            getLogger().error(e, "keepAlive");
        }
    };

    /**
     * Both connections are built from the same context and intent, but neither binds until
     * something is first posted to it.
     */
    public ServiceBinder(Context context, Intent serviceIntent) {
        packageName = context.getPackageName();
        service = new Connection(context, serviceIntent);
        keepAliveService = new Connection(context, serviceIntent);
    }

    public static Connection getService(ServiceBinder binder) {
        return binder.service;
    }

    public static Connection getKeepAliveService(ServiceBinder binder) {
        return binder.keepAliveService;
    }

    public static String getPackageName(ServiceBinder binder) {
        return binder.packageName;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static Logger getLogger() {
        return Logger.tree;
    }

    public static AtomicBoolean getKeepingAlive(ServiceBinder binder) {
        return binder.keepingAlive;
    }

    /** Sends a keep-alive ping after a delay, unless one is already on its way. */
    public void scheduleKeepAlive() {
        // The check and the set happen in one atomic step, so two callers racing here schedule a
        // single ping.
        if (keepingAlive.compareAndSet(false, true)) {
            // The task is built only when the delay runs out, and it goes to keepAliveService so
            // it never waits in the main connection's queue.
            handler.postDelayed(() -> keepAliveService.post(new KeepAliveTask(this, keepAliveListener, keepAliveListener)), KEEP_ALIVE_DELAY_MS);
        }
    }

    /**
     * Built on buildModuleBundle, so a chunk bundle also carries the session and module; for
     * example (3, p, m, 0) gives session_id 3, module_name m, pack_name p and chunk_number 0.
     */
    public static Bundle buildChunkBundle(int sessionId, String packName, String moduleName, int chunkNumber) {
        Bundle bundle = buildModuleBundle(sessionId, moduleName);
        bundle.putString("pack_name", packName);
        bundle.putInt("chunk_number", chunkNumber);
        return bundle;
    }

    public static Bundle buildModuleBundle(int sessionId, String moduleName) {
        Bundle bundle = buildSessionBundle(sessionId);
        bundle.putString("module_name", moduleName);
        return bundle;
    }

    public static Bundle buildSessionBundle(int sessionId) {
        Bundle bundle = new Bundle();
        bundle.putInt("session_id", sessionId);
        return bundle;
    }

    /** The bundle AssetPackStates.fromBundle reads: pack_names, the total and each pack's values. */
    public static Bundle buildPackStatesBundle(Map<String, AssetPackState> packs) {
        Bundle bundle = new Bundle();
        // Each pack's keys end in its name, so packs never overwrite one another. For example,
        // pack a with 100 bytes to download and pack b with 50 give status:a, status:b and the
        // rest, and a total of 150; an empty map gives an empty name list and a total of 0.
        long total = 0;
        for (Map.Entry<String, AssetPackState> entry : packs.entrySet()) {
            String name = entry.getKey();
            AssetPackState state = entry.getValue();
            bundle.putInt("status:" + name, state.status());
            bundle.putInt("error_code:" + name, state.errorCode());
            bundle.putLong("bytes_downloaded:" + name, state.bytesDownloaded());
            bundle.putLong("total_bytes_to_download:" + name, state.totalBytesToDownload());
            bundle.putInt("update_availability:" + name, state.updateAvailability());
            total += state.totalBytesToDownload();
        }
        // The name list follows the iteration order of the Map implementation passed in.
        bundle.putStringArrayList("pack_names", new ArrayList<>(packs.keySet()));
        bundle.putLong("total_bytes_to_download", total);
        return bundle;
    }

    /** One bundle per pack name, as the service takes pack lists. */
    public static ArrayList<Bundle> toArrayList(List<String> packNames) {
        // Keeps the order and any duplicates of packNames, one bundle per entry; an empty list
        // gives an empty list.
        ArrayList<Bundle> list = new ArrayList<>();
        for (String name : packNames) {
            Bundle bundle = new Bundle();
            bundle.putString("pack_name", name);
            list.add(bundle);
        }
        return list;
    }

    public static List<String> toPackList(ServiceBinder binder, List<Bundle> packs) {
        List<String> names = new ArrayList<>();
        for (Bundle bundle : packs) {
            // A bundle without pack_name adds null to the list instead of being skipped.
            names.add(bundle.getString("pack_name"));
        }
        return names;
    }

    /** One binding to the service; getStub() is the bound ExtractionService (a service in the app's own process). */
    public static final class Connection implements ServiceConnection {
        private final Context context;
        private final Intent intent;
        /**
         * Tasks posted before the service connects; onServiceConnected runs them in posting order.
         */
        private final List<Task> pending = new ArrayList<>();
        /**
         * Non-null from onServiceConnected until onServiceDisconnected, and post uses it to choose
         * between running a task and queueing it.
         */
        private IInterface stub;
        /**
         * True once bindService has succeeded, so later posts made while waiting only queue and do
         * not bind again.
         */
        private boolean bound;

        Connection(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        public IInterface getStub() {
            return stub;
        }

        /** Runs task now if connected, else once the service is connected. */
        public void post(Task task) {
            if (stub != null) {
                // Runs synchronously on the calling thread.
                task.run();
                return;
            }
            // The task is queued before binding so that, if binding fails, the loop below reports
            // the error to this task as well.
            pending.add(task);
            if (!bound) {
                // BIND_AUTO_CREATE starts the service if it is not running. A false return means
                // onServiceConnected will not be called for this attempt.
                bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
                if (!bound) {
                    // Every queued task gets the error through its own listener and the queue is
                    // emptied. bound stays false, so the next post tries to bind again.
                    for (Task failed : pending) {
                        failed.taskListener.onError(new IllegalStateException("Cannot bind " + intent));
                    }
                    pending.clear();
                }
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The stub is set before the queued tasks run, so a task that posts again while they
            // run is carried out at once instead of being queued.
            stub = binder.queryLocalInterface(ExtractionService.DESCRIPTOR);
            // The queue is copied and cleared first, so the tasks run from the copy and a post
            // made during the run cannot change the list being walked.
            List<Task> tasks = new ArrayList<>(pending);
            pending.clear();
            for (Task task : tasks) {
                task.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the stub gone, later posts queue again; because bound stays true they do not
            // call bindService but wait for the next onServiceConnected.
            stub = null;
        }
    }
}
