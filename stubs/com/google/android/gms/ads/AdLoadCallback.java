// Plain stand-in for the Google Mobile Ads SDK: the answer to a full-screen ad load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The stand-in's only answer: no fill, told on the main thread as the SDK does. */
    public static void noFill(final AdLoadCallback<?> callback, final String adUnitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always fails, whereas the SDK calls onAdLoaded when an ad is served.
                callback.onAdFailedToLoad(new LoadAdError("No fill for " + adUnitId + ": this build has no ad network"));
            }
        });
    }
}
