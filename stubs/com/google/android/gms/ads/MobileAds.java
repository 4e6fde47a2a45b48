// Plain stand-in for the Google Mobile Ads SDK (not served by Maven Central): this build has no ad network, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Completes at once (on the main thread) with no ad network adapters. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // The context is ignored and nothing is started before the callback, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }
}
