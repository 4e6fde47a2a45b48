/*
 * Creates, on first use, one shared holder of a three-thread background pool and a main-thread
 * executor that posts to the main looper; the static execute is a shortcut to the pool.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executor (disk, network) and the main-thread executor, shared by the whole app.
 */
public class AppExecutors {
    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AppExecutors instance;

    /**
     * Three threads, so at most three background tasks run at once; the rest wait in the pool's
     * queue.
     */
    private final ExecutorService background = Executors.newFixedThreadPool(3);
    private final Executor main = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting always defers the command, even when execute is called on the main thread
            // itself.
            handler.post(command);
        }
    };

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public static void execute(Runnable runnable) {
        getInstance().diskIO().execute(runnable);
    }

    public Executor diskIO() {
        return background;
    }

    public Executor mainThread() {
        return main;
    }
}
