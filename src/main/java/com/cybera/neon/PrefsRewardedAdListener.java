/*
 * Load callback for a rewarded ad in Preferences; each outcome only writes an error-level log line
 * under the "Preferences" tag, without the error code, and changes no state.
 */
package com.cybera.neon;

import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class PrefsRewardedAdListener extends RewardedAdLoadCallback {

    final Preferences prefs;

    PrefsRewardedAdListener(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onRewardedAdLoaded() {
        Log.e("Preferences", "1111111111onRewardedAdLoaded");
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        Log.e("Preferences", "2222222222onRewardedAdFailedToLoad");
    }
}
