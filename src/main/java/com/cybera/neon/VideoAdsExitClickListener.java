/*
 * Click handler that requests a new rewarded ad, the same work the matching cancel listener does;
 * any exception is logged.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.util.Log;

class VideoAdsExitClickListener implements DialogInterface.OnClickListener {

    VideoAdsExitClickListener(Preferences _preferences) {
        preferences = _preferences;
    }

    final Preferences preferences;

    @Override public void onClick(DialogInterface dialog, int which) {
        try {
            preferences.loadRewardedAds();
        } catch (Exception e) {
            Log.e("Preferences", "++++ERROR_CATCH REQUEST_CODE_VIDEO_ADS videoAdsRewardedMenuExit", e);
        }
    }

}
