// Plain stand-in for the Google Mobile Ads SDK: told when a full-screen ad is closed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /**
     * Only dismissal here; the SDK's callback has more methods.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
