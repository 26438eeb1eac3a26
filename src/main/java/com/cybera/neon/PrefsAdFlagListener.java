package com.cybera.neon;

import com.google.android.gms.ads.b_2;

/**
 * Tracks only whether the top banner loaded; the fallback chain reads it to decide about
 * BANNER_TEXT.
 */
class PrefsAdFlagListener extends b_2 {

    final Preferences prefs;

    PrefsAdFlagListener(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void a(final int codigoError) {
        prefs.topBannerLoaded = false;
    }

    @Override
    public void d() {
        prefs.topBannerLoaded = true;
    }
}
