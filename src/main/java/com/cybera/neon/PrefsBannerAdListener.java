/*
 * Runs the banner fallback chain for Preferences: a failed load, or a load whose view is not yet
 * visible, calls showBanner with the next type, from BANNER_FILTRO to BANNER_SIN, BANNER_320 and
 * BANNER_TEXT, where it stops. BANNER_TEXT is skipped above API 21 when bottomBannerLoaded, which
 * PrefsAdFlagListener sets, is true. Any failure also sets the global bannerFailed.
 */
package com.cybera.neon;

import android.os.Build;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

class PrefsBannerAdListener extends AdListener {

    final Preferences prefs;

    PrefsBannerAdListener(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onAdFailedToLoad(final int codigoError) {
        try {
            AppSettings.bannerFailed = true;

            // A null bannerType throws here and is only logged; a value outside the four listed
            // retries nothing.
            if(prefs.bannerType.equals("BANNER_FILTRO")) {
                prefs.showBanner("BANNER_SIN");
            } else if(prefs.bannerType.equals("BANNER_SIN")) {
                prefs.showBanner("BANNER_320");
            } else if(prefs.bannerType.equals("BANNER_320")) {
                if(prefs.bottomBannerLoaded && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) return;
                prefs.showBanner("BANNER_TEXT");
            } else if(prefs.bannerType.equals("BANNER_TEXT")) {
                // Stop trying
            }
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }

    @Override
    public void onAdLoaded() {
        try {
            // Removing first keeps addView from throwing when topBanner is still a child of
            // bottomLayout; removing a non-child does nothing.
            prefs.bottomLayout.removeView(prefs.topBanner);
            prefs.bottomLayout.addView(prefs.topBanner, prefs.bannerParams);

            // Visible means shown, attached to a display and focusable. Example: an unseen load
            // with count 6 raises it to 7 and asks for the next type; the following load is
            // accepted even if unseen and resets the count to 0.
            if((prefs.topBanner.isShown() && prefs.topBanner.getDisplay() != null && prefs.topBanner.hasFocusable()) || prefs.bannerLoadCount >= 7) {
                prefs.bannerLoadCount = 0;
                // With bottomBannerPending false, BannerRefreshTask no longer shows the bottom
                // banner.
                prefs.bottomBannerPending = false;
            } else {
                prefs.bannerLoadCount++;

                if(prefs.bannerType.equals("BANNER_FILTRO")) {
                    prefs.showBanner("BANNER_SIN");
                } else if(prefs.bannerType.equals("BANNER_SIN")) {
                    prefs.showBanner("BANNER_320");
                } else if(prefs.bannerType.equals("BANNER_320")) {
                    if(prefs.bottomBannerLoaded && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) return;
                    prefs.showBanner("BANNER_TEXT");
                } else if(prefs.bannerType.equals("BANNER_TEXT")) {
                    // Stop trying
                }
            }
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
