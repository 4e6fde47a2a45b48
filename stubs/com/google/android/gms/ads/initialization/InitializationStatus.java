// Plain stand-in for the Google Mobile Ads SDK: the state MobileAds.initialize reports (the stand-in has no adapters).
package com.google.android.gms.ads.initialization;

/**
 * Has no getAdapterStatusMap, unlike the SDK's.
 */
public interface InitializationStatus {
}
