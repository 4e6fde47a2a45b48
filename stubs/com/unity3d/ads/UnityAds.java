// Plain stand-in for the Unity Ads SDK (not served by Maven Central): this build has no ad network, so no placement ever loads.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public static String gameId;

    /**
     * The context is ignored and no SDK setup runs, whereas the Unity Ads SDK starts initialising
     * here.
     */
    public static void initialize(Context context, String gameId) {
        UnityAds.gameId = gameId;
    }

    /** Always answers no fill, on the main thread. */
    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL,
                        "No fill for " + gameId + "/" + placementId + ": this build has no ad network");
            }
        });
    }

    /** Nothing is ever loaded here, so nothing can be shown. */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No ad loaded for " + placementId);
    }
}
