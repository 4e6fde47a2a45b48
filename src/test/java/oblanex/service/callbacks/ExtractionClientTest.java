/*
 * Tests the oblanex extraction client end to end under Robolectric, against the
 * AssetPackExtractionService from the stubs folder. setUp builds that service and registers its
 * binder with the shadow application, so that the ServiceBinder from ExtractionExample.connect
 * reaches it when it binds. Each test hands task objects to the binder's service and then idles
 * the main looper, so the tasks and their callbacks run before the asserts. All answers land in
 * the shared results and errors lists in the order they fired. Keep-alive tests advance the looper
 * clock by KEEP_ALIVE_DELAY_MS so that a delayed ping can run.
 */
package oblanex.service.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;
import com.google.android.play.core.assetpacks.AssetPackState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oblanex.service.callbacks.example.ExtractionExample;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import playcore.impl.lib.internal.common.remote.Task;
import playcore.impl.lib.internal.common.tasks.TaskListener;

@RunWith(RobolectricTestRunner.class)
public class ExtractionClientTest {
    private Application app;
    private ServiceController<AssetPackExtractionService> controller;
    private ServiceBinder binder;
    /**
     * The results and errors lists are shared by every task in a test, so an index means the order
     * in which callbacks fired; a test clears results when an earlier answer would shift the index
     * it checks.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<Exception> errors = new ArrayList<>();
    /**
     * Records each answer unchanged; most tests pass this same listener in both listener slots of
     * a task's constructor.
     */
    private final TaskListener<Object> listener = new TaskListener<Object>() {
        @Override
        public void onResult(Object result) {
            results.add(result);
        }

        @Override
        public void onError(Exception e) {
            errors.add(e);
        }
    };

    /**
     * The service must be created and its binder registered before connect, so that binding to
     * that component name reaches this service's Binder.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // create() runs onCreate; the controller is kept so a test can destroy the same service
        // later.
        controller = Robolectric.buildService(AssetPackExtractionService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssetPackExtractionService.class),
                controller.get().onBind(new Intent()));
        binder = ExtractionExample.connect(app);
    }

    /**
     * Idling after every post drains the main looper, so each task has answered before the next
     * one is posted or any assert runs.
     */
    private void post(Task task) {
        ServiceBinder.getService(binder).post(task);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each pack has status 2, error 0, 10 of 100 bytes, progress 0 and update availability 1; the
     * LinkedHashMap keeps the given order, which the order-sensitive list asserts rely on.
     */
    private static Map<String, AssetPackState> states(String... names) {
        Map<String, AssetPackState> map = new LinkedHashMap<>();
        for (String name : names) {
            map.put(name, AssetPackState.create(name, 2, 0, 10L, 100L, 0.0d, 1));
        }
        return map;
    }

    /**
     * Writes the text to <chunkFolder>/<module>/<number>, the same path the service's
     * getChunkFileDescriptor opens; mkdirs creates the module folder on the first chunk.
     */
    private void chunk(String module, int number, String text) throws Exception {
        File file = new File(AssetPackExtractionService.chunkFolder(app), module + "/" + number);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
    }

    /**
     * Advances the looper clock by exactly KEEP_ALIVE_DELAY_MS, so a ping scheduled with that
     * delay becomes due and runs.
     */
    private void keepAliveAfterDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ServiceBinder.KEEP_ALIVE_DELAY_MS));
    }

    @Test
    public void exampleRunsTheTasksAgainstTheStandInService() throws Exception {
        ExtractionExample.run(app, "pack", listener);
        // run may leave work queued on the main looper; idling lets it finish before the answers
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(errors.isEmpty());
        assertEquals(5, results.size());
        assertEquals(Collections.singletonList("pack"), results.get(4));
    }

    /**
     * The service keeps packs across syncs and answers every name it holds in insertion order, so
     * syncing c after a and b yields [a, b, c], not [c].
     */
    @Test
    public void syncPacksHandsHeldPackNamesToPackListCallback() {
        List<List<String>> received = new ArrayList<>();
        PackListReceiver receiver = received::add;
        // Feeds each raw answer through PackListCallback.wrap, so the test checks the names as the
        // callback delivers them to the receiver.
        TaskListener<Object> toCallback = new TaskListener<Object>() {
            @Override
            public void onResult(Object result) {
                PackListCallback.wrap(receiver).onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                errors.add(e);
            }
        };
        post(new SyncPacksTask(binder, toCallback, states("a", "b"), toCallback));
        post(new SyncPacksTask(binder, toCallback, states("c"), toCallback));
        assertEquals(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("a", "b", "c")), received);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void cancelDownloadsAnswersTheHeldPacksItCancelled() {
        // The service marks only packs it holds as cancelled: b is held and answered, while
        // unknown is skipped. Clearing results first drops the sync answer, which leaves [[b]].
        post(new SyncPacksTask(binder, listener, states("a", "b"), listener));
        results.clear();
        post(new CancelDownloadsTask(binder, listener, Arrays.asList("b", "unknown"), listener));
        assertEquals(Collections.singletonList(Collections.singletonList("b")), results);
    }

    @Test
    public void chunkFileDescriptorReadsTheChunkFile() throws Exception {
        // Chunk 3 of mod becomes the file asset_packs/mod/3, which the service opens read-only and
        // answers with its descriptor.
        chunk("mod", 3, "chunk three");
        post(new GetChunkFileDescriptorTask(binder, listener, 7, "pack", "mod", 3, listener));
        // read without closing: closing a descriptor needs java.io opened to Robolectric
        InputStream in = new FileInputStream(((ParcelFileDescriptor) results.get(0)).getFileDescriptor());
        assertEquals("chunk three", new String(in.readAllBytes()));
    }

    @Test
    public void notifyChunkTransferredAndSessionFailedAreAcknowledged() {
        // Both calls are answered with a null result, so two nulls arrive in posting order and no
        // error.
        post(new NotifyChunkTransferredTask(binder, listener, 1, "pack", "mod", 0, listener));
        post(new NotifySessionFailedTask(binder, listener, 1, listener));
        assertEquals(Arrays.asList(null, null), results);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void notifyModuleCompletedGivesTheModulesFileInfo() {
        // The service copies the module bundle and adds a location, its chunk folder joined with
        // mod; the 4 given to the task comes back as the status.
        post(new NotifyModuleCompletedTask(binder, listener, 2, "mod", listener, 4));
        PackFileInfo info = (PackFileInfo) results.get(0);
        assertEquals("mod", info.getName());
        assertEquals(4, info.getStatus());
        assertEquals(new File(AssetPackExtractionService.chunkFolder(app), "mod").getPath(), info.getLocation());
    }

    @Test
    public void keepAliveIsRescheduledWhileTheServiceAsks() throws Exception {
        // Fetching a chunk puts the session in the service's open set, so keepAlive answers
        // keep_alive true.
        chunk("mod", 0, "x");
        post(new GetChunkFileDescriptorTask(binder, listener, 1, "pack", "mod", 0, listener));
        binder.scheduleKeepAlive();
        keepAliveAfterDelay();
        // the open session made the service ask for keep_alive: a new ping is on its way
        assertTrue(ServiceBinder.getKeepingAlive(binder).get());
        // A next scheduled time above zero means a task is still queued on the main looper after
        // the ping ran.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
    }

    @Test
    public void keepAliveStopsWhenNotAskedAndClearsTheFlag() throws Exception {
        chunk("mod", 0, "x");
        post(new GetChunkFileDescriptorTask(binder, listener, 1, "pack", "mod", 0, listener));
        // Failing session 1 removes it from the open set, so the next keepAlive answers false.
        post(new NotifySessionFailedTask(binder, listener, 1, listener));
        binder.scheduleKeepAlive();
        keepAliveAfterDelay();
        assertFalse(ServiceBinder.getKeepingAlive(binder).get());
        // Duration.ZERO here means nothing is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void remoteExceptionReachesListenerOnlyForChunkAndSync() throws Exception {
        // The module file is missing, so the FileNotFoundException is rethrown as a
        // RemoteException; that makes the first error.
        post(new GetChunkFileDescriptorTask(binder, listener, 1, "pack", "missing", 0, listener));
        assertEquals(1, errors.size());
        // After destroy, every service call throws DeadObjectException.
        controller.destroy();
        post(new CancelDownloadsTask(binder, listener, Collections.singletonList("a"), listener));
        post(new NotifyChunkTransferredTask(binder, listener, 1, "pack", "mod", 0, listener));
        post(new NotifyModuleCompletedTask(binder, listener, 1, "mod", listener, 4));
        post(new NotifySessionFailedTask(binder, listener, 1, listener));
        // Keep-alive goes through getKeepAliveService rather than getService, so it is posted by
        // hand and then idled.
        ServiceBinder.getKeepAliveService(binder).post(new KeepAliveTask(binder, listener, listener));
        shadowOf(Looper.getMainLooper()).idle();
        // None of the five calls after destroy may add an error; only sync and chunk report one,
        // each wrapping the DeadObjectException as its cause.
        assertEquals(1, errors.size());
        post(new SyncPacksTask(binder, listener, states("a"), listener));
        post(new GetChunkFileDescriptorTask(binder, listener, 1, "pack", "mod", 0, listener));
        assertEquals(3, errors.size());
        assertTrue(errors.get(1).getCause() instanceof DeadObjectException);
        assertTrue(errors.get(2).getCause() instanceof DeadObjectException);
        assertTrue(results.isEmpty());
    }

    @Test
    public void tasksFailToTheirTaskListenerWhenTheServiceCannotBeBound() {
        // Marking the component unbindable makes the bind fail; with null as the last argument,
        // the error still reaches the listener given right after binder.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AssetPackExtractionService.class));
        post(new NotifySessionFailedTask(binder, listener, 1, null));
        assertEquals(1, errors.size());
        assertTrue(results.isEmpty());
    }

    @Test
    public void assetPackStatesFromBundleReadsEachNamedPack() {
        // totalBytes is 200, the sum of each pack's 100 totalBytesToDownload. The progress comes
        // from the given function, not from the bundle: 0.5 for a and 0 for b.
        Bundle bundle = ServiceBinder.buildPackStatesBundle(states("a", "b"));
        AssetPackStates states = AssetPackStates.fromBundle(bundle, name -> name.equals("a") ? 0.5d : 0d);
        assertEquals(200L, states.getTotalBytes());
        AssetPackState a = states.getPacks().get("a");
        assertEquals(2, a.status());
        assertEquals(10L, a.bytesDownloaded());
        assertEquals(100L, a.totalBytesToDownload());
        assertEquals(0.5d, a.transferProgress(), 0d);
        assertEquals(0d, states.getPacks().get("b").transferProgress(), 0d);
    }

    @Test
    public void namesInTheExtraListOverrideBundleEntries() {
        Bundle bundle = ServiceBinder.buildPackStatesBundle(states("a", "b"));
        // Names in the list come back with status 4, 0 bytes and progress 0, even though the
        // function answers 0.5. Pack a is overridden, b keeps its bundle status 2, and c is added,
        // giving 3 packs.
        AssetPackStates states = AssetPackStates.fromBundleWithPacks(bundle, name -> 0.5d, Arrays.asList("a", "c"));
        assertEquals(3, states.getPacks().size());
        AssetPackState a = states.getPacks().get("a");
        assertEquals(4, a.status());
        assertEquals(0L, a.bytesDownloaded());
        assertEquals(0d, a.transferProgress(), 0d);
        assertEquals(2, states.getPacks().get("b").status());
        assertEquals(4, states.getPacks().get("c").status());
    }
}
