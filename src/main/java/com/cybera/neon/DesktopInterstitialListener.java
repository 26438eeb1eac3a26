/*
 * Handles a DesktopActivity interstitial: any failed load sets menuInterstitialFailed, and only
 * the INTERSTITIAL_FILTRO type falls back to another ad; closing the ad opens Preferences.
 */
package com.cybera.neon;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

class DesktopInterstitialListener extends AdListener {

    final DesktopActivity activity;

    DesktopInterstitialListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(final int codigoError) {
        try {
            AppSettings.menuInterstitialFailed = true;
            if(activity.interstitialType.equals("INTERSTITIAL_FILTRO")) {
                // Below API 23 (Android M) loadRewardInterstitial is called instead, and the
                // return keeps loadExitInterstitial from also running.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    activity.loadRewardInterstitial();
                    return;
                }
                activity.loadExitInterstitial();
            }
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }

    @Override
    public void onAdClosed() {
        // interstitialAllowed is cleared before Preferences opens, using the static
        // DesktopActivity.instance as context.
        AppSettings.interstitialAllowed = false;
        activity.startActivity(new Intent(DesktopActivity.instance, Preferences.class));
    }
}
