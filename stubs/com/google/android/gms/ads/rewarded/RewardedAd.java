package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the mobile-ads SDK's rewarded ad (no ad service is reached here): loads succeed;
 * showing it reports it opened, then closed. The reward is granted in between only after a test
 * has called setRewardEarned(true): no start, setting or other code earns it. Results reach the
 * callbacks on the main looper.
 */
public class RewardedAd {
    private static boolean rewardEarned;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    /** For tests only: whether a shown ad is watched to the end. */
    public static void setRewardEarned(boolean earned) {
        rewardEarned = earned;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        main.post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            main.post(() -> callback.onRewardedAdFailedToShow(0));
            return;
        }
        loaded = false;
        main.post(() -> {
            callback.onRewardedAdOpened();
            if (rewardEarned) callback.onUserEarnedReward(new RewardItem("days", 1));
            callback.onRewardedAdClosed();
        });
    }
}
