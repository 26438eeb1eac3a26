/*
 * Receives load results for the rewarded ad and only logs them. Neither success nor failure
 * changes activity state or retries loading.
 */
package com.cybera.neon;

import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class RewardedAdLoadListener extends RewardedAdLoadCallback {
    final DesktopActivity activity;

    RewardedAdLoadListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdLoaded() {
        Log.e("MainActivity", "1111111111onRewardedAdLoaded");
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        Log.e("MainActivity", "2222222222onRewardedAdFailedToLoad");
    }
}
