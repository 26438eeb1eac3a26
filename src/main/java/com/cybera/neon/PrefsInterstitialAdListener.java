package com.cybera.neon;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class PrefsInterstitialAdListener extends AdListener {

    final Preferences prefs;

    PrefsInterstitialAdListener(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onAdLoaded() {
        try {
            // A pending pause with ads on takes priority. It clears the flag and shows it even
            // while finishing.
            if(prefs.adsPaused && AppSettings.adsEnabled) {
                prefs.adsPaused = false;
                prefs.interstitialAd.show();
                return;
            }

            // Otherwise nothing happens while finishing or with ads off.
            if(prefs.finishing || !AppSettings.adsEnabled) return;

            prefs.interstitialAd.show();
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
