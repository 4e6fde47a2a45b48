// Plain stand-in for the Google Mobile Ads SDK: an ad request (this stand-in's requests carry no targeting).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * Offers only build, unlike the SDK's Builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
