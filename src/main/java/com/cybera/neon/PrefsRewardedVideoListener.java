package com.cybera.neon;

import android.util.Log;

import com.google.android.gms.ads.f.d;

/**
 * Both callbacks only log at error level; no state is touched.
 */
class PrefsRewardedVideoListener extends d {

    final Preferences prefs;

    PrefsRewardedVideoListener(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void a() {
        Log.e("Preferences", "VIDEO 2 1111111111onRewardedAdLoaded");
    }

    @Override
    public void a(int errorCode) {
        Log.e("Preferences", "VIDEO 2 2222222222onRewardedAdFailedToLoad");
    }
}
