/*
 * Keeps at most one loaded rewarded ad. init stores the application context and two unit ids, then
 * starts loading. A failed load moves on to the next id, and after the last one it stops until
 * show is called again. show plays the ready ad, reports whether the reward was earned once the ad
 * is dismissed, and starts loading the next ad at once.
 */
package app.dialog.ads;

import logging.core.Logger;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Rewarded ad source over the Mobile Ads SDK: loads from the first unit id, then the second.
 */
public class RewardedAdConfig implements RewardedAdManager.Source {
    public Context context;
    public String[] unitIds;
    public RewardedAd rewardedAd;
    /**
     * True while a chain of loads is in flight, so show does not start a second chain.
     */
    public boolean loading;

    public void init(Activity activity, String unitId1, String unitId2) {
        // The application context is kept so that loads started later do not hold the activity.
        context = activity.getApplicationContext();
        unitIds = new String[]{unitId1, unitId2};
        load(0);
    }

    public final void load(final int index) {
        loading = true;
        RewardedAd.load(context, unitIds[index], new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                loading = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Logger.log("RewardedAdConfig %s", error.getMessage());
                if (index + 1 < unitIds.length) {
                    // Falls back through the ids. If index 0 fails, index 1 is tried; if index 1
                    // fails, loading is cleared and nothing is retried.
                    load(index + 1);
                } else {
                    loading = false;
                }
            }
        });
    }

    @Override
    public boolean show(Activity activity, final AdCallback callback) {
        if (rewardedAd == null) {
            // No ad ready: starts a fresh chain from the first id unless one is running, and
            // reports false so the manager tries the next source.
            if (!loading) load(0);
            return false;
        }
        // A one-element array lets the two anonymous listeners share a mutable flag. The dismissal
        // callback reports whatever the reward listener has set by then.
        final boolean[] earned = {false};
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onResult(earned[0]);
            }
        });
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward() {
                earned[0] = true;
            }
        });
        // Cleared right after show because a rewarded ad object plays once; the load that follows
        // fills it for the next call.
        rewardedAd = null;
        load(0);
        return true;
    }
}
