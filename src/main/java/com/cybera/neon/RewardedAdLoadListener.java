package com.cybera.neon;

import android.util.Log;

/**
 * Both overrides only log. Nothing in the activity changes on load or failure.
 */
class RewardedAdLoadListener extends com.google.android.gms.ads.f.d {
    final DesktopActivity activity;

    RewardedAdLoadListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Log.e("MainActivity", "1111111111onRewardedAdLoaded");
    }

    @Override
    public void a(int errorCode) {
        Log.e("MainActivity", "2222222222onRewardedAdFailedToLoad");
    }
}
