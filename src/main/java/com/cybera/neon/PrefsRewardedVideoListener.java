/*
 * Load callback for a second rewarded ad in Preferences; each outcome only logs at error level,
 * with a "VIDEO 2" prefix that separates these lines from PrefsRewardedAdListener's.
 */
package com.cybera.neon;

import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class PrefsRewardedVideoListener extends RewardedAdLoadCallback {

    final Preferences prefs;

    PrefsRewardedVideoListener(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onRewardedAdLoaded() {
        Log.e("Preferences", "VIDEO 2 1111111111onRewardedAdLoaded");
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        Log.e("Preferences", "VIDEO 2 2222222222onRewardedAdFailedToLoad");
    }
}
