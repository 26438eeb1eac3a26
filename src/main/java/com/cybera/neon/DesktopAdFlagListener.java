package com.cybera.neon;

import com.google.android.gms.ads.b_2;

/**
 * Only records whether the bottom banner loaded; DesktopBannerAdListener reads it before falling
 * back to BANNER_TEXT.
 */
class DesktopAdFlagListener extends b_2 {

    final DesktopActivity activity;

    DesktopAdFlagListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final int codigoError) {
        activity.bottomBannerLoaded = false;
    }

    @Override
    public void d() {
        activity.bottomBannerLoaded = true;
    }
}
