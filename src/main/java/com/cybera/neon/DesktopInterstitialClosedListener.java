/*
 * Ad listener that, once the interstitial is closed, moves the user from DesktopActivity into the
 * Preferences screen.
 */
package com.cybera.neon;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

class DesktopInterstitialClosedListener extends AdListener {

    final DesktopActivity activity;

    DesktopInterstitialClosedListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        try {
            // Clears interstitialAllowed, then opens Preferences; a failed start is only logged.
            AppSettings.interstitialAllowed = false;
            // The Intent's context is the static DesktopActivity.instance, while the held activity
            // starts it.
            activity.startActivity(new Intent(DesktopActivity.instance, Preferences.class));
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
