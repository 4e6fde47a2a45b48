// Stand-in for Play's asset-pack extraction service (a plain local service, not Play's). It answers each call from
// what it is given: chunk files from its folder (<files dir>/asset_packs/<module>/<chunk number>), the pack states
// it holds (those synced to it; cancelDownloads marks them cancelled), and keep_alive while an extraction session
// (a session that fetched a chunk) is open. Once destroyed, each call throws DeadObjectException, as a dead binder does.
package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oblanex.service.callbacks.AssetPackStates;
import oblanex.service.callbacks.ExtractionCallback;
import playcore.impl.lib.internal.common.remote.ExtractionService;

/**
 * Binder-backed service whose binder carries the service itself under DESCRIPTOR, so onBind and
 * asBinder hand out the same object. Session ids are kept in a set: getChunkFileDescriptor adds
 * one only after the chunk file opens, notifyModuleCompleted and notifySessionFailed remove it,
 * and keepAlive reports true while any id remains. A missing chunk file surfaces as a
 * RemoteException carrying the file error's message. syncPacks merges the given states over those
 * held and replies with every held pack name in first-seen order, while cancelDownloads replies
 * only with the names it holds.
 */
public class AssetPackExtractionService extends Service implements ExtractionService {
    private static final int CANCELED = 6;
    private final Binder binder = new Binder();
    private final Map<String, AssetPackState> packs = new LinkedHashMap<>();
    private final Set<Integer> openSessions = new HashSet<>();
    private boolean destroyed;

    public AssetPackExtractionService() {
        binder.attachInterface(this, DESCRIPTOR);
    }

    public static File chunkFolder(Context context) {
        return new File(context.getFilesDir(), "asset_packs");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    private void checkAlive() throws RemoteException {
        if (destroyed) {
            throw new DeadObjectException();
        }
    }

    private static Bundle pack(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("pack_name", name);
        return bundle;
    }

    @Override
    public void cancelDownloads(String packageName, List<Bundle> names, int versionCode, ExtractionCallback callback) throws RemoteException {
        checkAlive();
        List<Bundle> cancelled = new ArrayList<>();
        for (Bundle bundle : names) {
            AssetPackState state = packs.get(bundle.getString("pack_name"));
            if (state != null) {
                packs.put(state.name(), AssetPackState.create(state.name(), CANCELED, state.errorCode(), state.bytesDownloaded(),
                        state.totalBytesToDownload(), state.transferProgress(), state.updateAvailability()));
                cancelled.add(pack(state.name()));
            }
        }
        callback.onCancelDownloadsResult(cancelled);
    }

    @Override
    public void getChunkFileDescriptor(String packageName, Bundle chunk, int versionCode, ExtractionCallback callback) throws RemoteException {
        checkAlive();
        File file = new File(new File(chunkFolder(this), chunk.getString("module_name")), String.valueOf(chunk.getInt("chunk_number")));
        Bundle result = new Bundle();
        try {
            result.putParcelable("chunk_file_descriptor", ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (FileNotFoundException e) {
            throw new RemoteException(e.getMessage());
        }
        openSessions.add(chunk.getInt("session_id"));
        callback.onChunkFileDescriptorResult(result, chunk);
    }

    @Override
    public void keepAlive(String packageName, int versionCode, ExtractionCallback callback) throws RemoteException {
        checkAlive();
        Bundle result = new Bundle();
        result.putBoolean("keep_alive", !openSessions.isEmpty());
        Bundle request = new Bundle();
        request.putString("package_name", packageName);
        callback.onKeepAliveResult(result, request);
    }

    @Override
    public void notifyChunkTransferred(String packageName, Bundle chunk, int versionCode, ExtractionCallback callback) throws RemoteException {
        checkAlive();
        callback.onNotifyChunkTransferredResult(chunk);
    }

    @Override
    public void notifyModuleCompleted(String packageName, Bundle module, int versionCode, ExtractionCallback callback) throws RemoteException {
        checkAlive();
        openSessions.remove(module.getInt("session_id"));
        Bundle result = new Bundle(module);
        result.putString("location", new File(chunkFolder(this), module.getString("module_name")).getPath());
        callback.onNotifyModuleCompletedResult(result);
    }

    @Override
    public void notifySessionFailed(String packageName, Bundle session, int versionCode, ExtractionCallback callback) throws RemoteException {
        checkAlive();
        openSessions.remove(session.getInt("session_id"));
        callback.onNotifySessionFailedResult(session);
    }

    @Override
    public void syncPacks(String packageName, Bundle packStates, ExtractionCallback callback) throws RemoteException {
        checkAlive();
        packs.putAll(AssetPackStates.fromBundle(packStates, name -> 0).getPacks());
        List<Bundle> held = new ArrayList<>();
        for (String name : packs.keySet()) {
            held.add(pack(name));
        }
        callback.onPacksResult(held);
    }
}
