package com.cybera.neon;

import android.util.Log;

import com.google.android.gms.ads.b_2;

class PrefsInterstitialAdListener extends b_2 {

    final Preferences prefs;

    PrefsInterstitialAdListener(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void d() {
        try {
            // A pending pause with ads on takes priority. It clears the flag and calls c() even
            // while finishing.
            if(prefs.adsPaused && AppSettings.adsEnabled) {
                prefs.adsPaused = false;
                prefs.interstitialAd.c();
                return;
            }

            // Otherwise nothing happens while finishing or with ads off.
            if(prefs.finishing || !AppSettings.adsEnabled) return;

            prefs.interstitialAd.c();
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
