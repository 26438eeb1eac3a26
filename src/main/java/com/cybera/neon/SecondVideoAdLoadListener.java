package com.cybera.neon;

import android.util.Log;

/**
 * Same as RewardedAdLoadListener with a "VIDEO 2" log prefix. Neither override changes activity
 * state.
 */
class SecondVideoAdLoadListener extends com.google.android.gms.ads.f.d {
    final DesktopActivity activity;

    SecondVideoAdLoadListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Log.e("MainActivity", "VIDEO 2 1111111111onRewardedAdLoaded");

    }

    @Override
    public void a(int errorCode) {
        Log.e("MainActivity", "VIDEO 2 2222222222onRewardedAdFailedToLoad");
    }
}
