// Stand-in for Play Core's internal asset-pack extraction service interface (not served by Maven): the calls the
// oblanex client makes; each answer goes to the given callback.
package playcore.impl.lib.internal.common.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import oblanex.service.callbacks.ExtractionCallback;

/**
 * Every method returns void, so a caller learns the outcome only through the ExtractionCallback or
 * a RemoteException.
 */
public interface ExtractionService extends IInterface {
    String DESCRIPTOR = "playcore.impl.lib.internal.common.remote.ExtractionService";

    void cancelDownloads(String packageName, List<Bundle> packs, int versionCode, ExtractionCallback callback) throws RemoteException;

    void getChunkFileDescriptor(String packageName, Bundle chunk, int versionCode, ExtractionCallback callback) throws RemoteException;

    void keepAlive(String packageName, int versionCode, ExtractionCallback callback) throws RemoteException;

    void notifyChunkTransferred(String packageName, Bundle chunk, int versionCode, ExtractionCallback callback) throws RemoteException;

    void notifyModuleCompleted(String packageName, Bundle module, int versionCode, ExtractionCallback callback) throws RemoteException;

    void notifySessionFailed(String packageName, Bundle session, int versionCode, ExtractionCallback callback) throws RemoteException;

    void syncPacks(String packageName, Bundle packStates, ExtractionCallback callback) throws RemoteException;
}
