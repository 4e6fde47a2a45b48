// Plain stand-in for the Google Mobile Ads SDK: told when the user earns the reward of a rewarded ad.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    /**
     * The SDK passes a RewardItem; this takes none.
     */
    void onUserEarnedReward();
}
