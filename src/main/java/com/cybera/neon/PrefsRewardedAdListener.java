package com.cybera.neon;

import android.util.Log;

import com.google.android.gms.ads.f.d;

/**
 * Both callbacks only write to the error log and change no state.
 */
class PrefsRewardedAdListener extends d {

    final Preferences prefs;

    PrefsRewardedAdListener(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void a() {
        Log.e("Preferences", "1111111111onRewardedAdLoaded");
    }

    @Override
    public void a(int errorCode) {
        Log.e("Preferences", "2222222222onRewardedAdFailedToLoad");
    }
}
