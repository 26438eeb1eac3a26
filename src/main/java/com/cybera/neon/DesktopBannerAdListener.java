/*
 * Runs a fallback chain for the DesktopActivity banner: a failed load, or a load whose view is not
 * yet visible, asks loadBanner for the next type, from BANNER_FILTRO to BANNER_SIN, BANNER_320 and
 * BANNER_TEXT, where it stops. BANNER_TEXT is skipped above API 21 when bottomBannerLoaded is
 * already true. Any failure also sets the global bannerFailed.
 */
package com.cybera.neon;

import android.os.Build;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

class DesktopBannerAdListener extends AdListener {

    final DesktopActivity activity;

    DesktopBannerAdListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(final int codigoError) {
        try {
            AppSettings.bannerFailed = true;

            // A null bannerType throws here and is only logged; a value outside the four listed
            // retries nothing.
            if(activity.bannerType.equals("BANNER_FILTRO")) {
                activity.loadBanner("BANNER_SIN");
            } else if(activity.bannerType.equals("BANNER_SIN")) {
                activity.loadBanner("BANNER_320");
            } else if(activity.bannerType.equals("BANNER_320")) {
                if(activity.bottomBannerLoaded && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) return;
                activity.loadBanner("BANNER_TEXT");
            } else if(activity.bannerType.equals("BANNER_TEXT")) {
                // Stop trying
            }
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }

    @Override
    public void onAdLoaded() {
        try {
            // Removing first keeps addView from throwing when bannerAd is still a child of
            // adContainer; removing a view that is not a child does nothing.
            activity.adContainer.removeView(activity.bannerAd);
            activity.adContainer.addView(activity.bannerAd, activity.bannerLayoutParams);

            // Visible means shown, attached to a display and focusable. Example: an unseen load
            // with count 6 raises it to 7 and asks for the next type; the following load is
            // accepted even if unseen and resets the count to 0.
            if((activity.bannerAd.isShown() && activity.bannerAd.getDisplay() != null && activity.bannerAd.hasFocusable()) || activity.bannerLoadCount >= 7) {
                activity.bannerLoadCount = 0;
                // Clearing bottomBannerPending stops DesktopBannerRefreshTask from showing the
                // banner again.
                activity.bottomBannerPending = false;
            } else {
                activity.bannerLoadCount++;

                if(activity.bannerType.equals("BANNER_FILTRO")) {
                    activity.loadBanner("BANNER_SIN");
                } else if(activity.bannerType.equals("BANNER_SIN")) {
                    activity.loadBanner("BANNER_320");
                } else if(activity.bannerType.equals("BANNER_320")) {
                    if(activity.bottomBannerLoaded && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) return;
                    activity.loadBanner("BANNER_TEXT");
                } else if(activity.bannerType.equals("BANNER_TEXT")) {
                    // Stop trying
                }
            }
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
