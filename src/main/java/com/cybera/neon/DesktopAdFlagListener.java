/*
 * Mirrors the last load result of the ad it listens to into activity.bottomBannerLoaded, which
 * DesktopBannerAdListener reads before trying BANNER_TEXT.
 */
package com.cybera.neon;

import com.google.android.gms.ads.AdListener;

class DesktopAdFlagListener extends AdListener {

    final DesktopActivity activity;

    DesktopAdFlagListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(final int codigoError) {
        activity.bottomBannerLoaded = false;
    }

    @Override
    public void onAdLoaded() {
        activity.bottomBannerLoaded = true;
    }
}
