// Plain stand-in for the Google Mobile Ads SDK: why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError {
    /**
     * Message only; the SDK's error also carries a code and a domain.
     */
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
