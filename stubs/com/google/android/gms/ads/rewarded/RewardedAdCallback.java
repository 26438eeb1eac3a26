package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the mobile-ads SDK's rewarded-ad show callback (no ad service is reached here).
 */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }

    public void onUserEarnedReward(RewardItem rewardItem) {
    }
}
