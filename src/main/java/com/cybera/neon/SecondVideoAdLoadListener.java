/*
 * Logs load results for a second rewarded ad, tagged "VIDEO 2" so they are told apart from the
 * first ad's logs. It keeps the activity but changes no state.
 */
package com.cybera.neon;

import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class SecondVideoAdLoadListener extends RewardedAdLoadCallback {
    final DesktopActivity activity;

    SecondVideoAdLoadListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdLoaded() {
        Log.e("MainActivity", "VIDEO 2 1111111111onRewardedAdLoaded");

    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        Log.e("MainActivity", "VIDEO 2 2222222222onRewardedAdFailedToLoad");
    }
}
