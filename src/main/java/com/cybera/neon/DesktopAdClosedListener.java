/*
 * Ad listener that, when the ad is dismissed, moves the user from DesktopActivity into the
 * Preferences screen.
 */
package com.cybera.neon;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

class DesktopAdClosedListener extends AdListener {
    final DesktopActivity activity;

    DesktopAdClosedListener(DesktopActivity desktopActivity) {
        this.activity = desktopActivity;
    }

    @Override
    public void onAdClosed() {
        try {
            // Clears interstitialAllowed, then opens Preferences; a failed start is only logged.
            AppSettings.interstitialAllowed = false;
            // The Intent's context is the static DesktopActivity.instance, while the held activity
            // starts it.
            activity.startActivity(new Intent(DesktopActivity.instance, Preferences.class));
        } catch(Exception e) {
            Log.e("CLASE", "ERROR_CATCH", e);
        }

    }
}
