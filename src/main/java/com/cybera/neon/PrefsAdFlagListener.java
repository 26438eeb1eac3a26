package com.cybera.neon;

import com.google.android.gms.ads.AdListener;

/**
 * Tracks only whether the bottom banner loaded; the fallback chain reads it to decide about
 * BANNER_TEXT.
 */
class PrefsAdFlagListener extends AdListener {

    final Preferences prefs;

    PrefsAdFlagListener(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onAdFailedToLoad(final int codigoError) {
        prefs.bottomBannerLoaded = false;
    }

    @Override
    public void onAdLoaded() {
        prefs.bottomBannerLoaded = true;
    }
}
