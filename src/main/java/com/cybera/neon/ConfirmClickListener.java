/*
 * Click handler that shows a rewarded ad through Preferences when AppSettings.adsEnabled is set.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.util.Log;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    ConfirmClickListener(Preferences _preferences) {
        preferences = _preferences;
    }

    final Preferences preferences;

    @Override public void onClick(DialogInterface dialog, int which) {
        try {
            if (AppSettings.adsEnabled) {
                preferences.showRewardedAd();
            }
        } catch (Exception e) {
            // Any exception from showing the ad is logged and swallowed, so the dialog click
            // cannot crash.
            Log.e("CLASE", "++++ERROR_CATCH", e);
        }
    }

}
