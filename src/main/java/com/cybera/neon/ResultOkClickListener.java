/*
 * Click handler that shows a rewarded ad when AppSettings.adsEnabled is set, then logs that it
 * ran.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.util.Log;

class ResultOkClickListener implements DialogInterface.OnClickListener {

    ResultOkClickListener(Preferences _preferences) {
        preferences = _preferences;
    }

    final Preferences preferences;

    @Override public void onClick(DialogInterface dialog, int which) {
        try {
            if (AppSettings.adsEnabled) {
                preferences.showRewardedAd();
            }
            // Logged whether or not ads are enabled, as long as showRewardedAd did not throw.
            Log.e("CLASE","++++ERROR pasa por resultcode ok");
        } catch (Exception e) {
            Log.e("CLASE", "++++ERROR_CATCH", e);
        }
    }

}
