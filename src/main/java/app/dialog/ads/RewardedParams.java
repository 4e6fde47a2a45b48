/*
 * Unity Ads counterpart of RewardedAdConfig. init starts the SDK with the game id and loads the
 * first placement, falling back to the second on failure. loadedPlacement names the placement that
 * is ready to show. show takes it, plays it, reports true only for a completed view, and loads
 * again at once.
 */
package app.dialog.ads;

import logging.core.Logger;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Rewarded ad source over Unity Ads (game id, two placements): loads the first placement, then
 * the second.
 */
public class RewardedParams implements RewardedAdManager.Source {
    public String[] placements;
    public String loadedPlacement;
    public boolean loading;

    public void init(Activity activity, String gameId, String placement1, String placement2) {
        placements = new String[]{placement1, placement2};
        // The first load is requested right after initialize, without waiting for initialization
        // to finish.
        UnityAds.initialize(activity.getApplicationContext(), gameId);
        load(0);
    }

    public final void load(final int index) {
        loading = true;
        UnityAds.load(placements[index], new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                loadedPlacement = placementId;
                loading = false;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Logger.log("RewardedParams %s", message);
                if (index + 1 < placements.length) {
                    // If the first placement fails, the second is tried. If the second fails,
                    // loading is cleared and the chain stops until the next show.
                    load(index + 1);
                } else {
                    loading = false;
                }
            }
        });
    }

    @Override
    public boolean show(Activity activity, final AdCallback callback) {
        if (loadedPlacement == null) {
            // Restarts from the first placement unless a chain is already running, and reports
            // false so the manager moves on.
            if (!loading) load(0);
            return false;
        }
        String placement = loadedPlacement;
        // Cleared before showing, so a call made while this ad plays finds nothing ready and
        // returns false.
        loadedPlacement = null;
        UnityAds.show(activity, placement, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                // A failed show still answers, with false, so the caller always gets a result.
                callback.onResult(false);
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // A skipped view is not COMPLETED, so it gives false.
                callback.onResult(state == UnityAds.UnityAdsShowCompletionState.COMPLETED);
            }
        });
        // The reload always starts at the first placement, even when the ad just shown came from
        // the second.
        load(0);
        return true;
    }
}
