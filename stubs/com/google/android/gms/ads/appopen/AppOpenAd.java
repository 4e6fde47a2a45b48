// Plain stand-in for the Google Mobile Ads SDK: the app-open ad; load always answers no fill.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

public abstract class AppOpenAd {

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        AdLoadCallback.noFill(callback, adUnitId);
    }

    /**
     * Lacks the SDK's setFullScreenContentCallback; only show is declared.
     */
    public abstract void show(Activity activity);
}
