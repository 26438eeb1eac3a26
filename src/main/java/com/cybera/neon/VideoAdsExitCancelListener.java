/*
 * Cancel handler that requests a new rewarded ad from Preferences; any exception is logged, so
 * cancelling cannot crash.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.util.Log;

class VideoAdsExitCancelListener implements DialogInterface.OnCancelListener {

    VideoAdsExitCancelListener(Preferences _preferences) {
        preferences = _preferences;
    }

    final Preferences preferences;

    @Override public void onCancel(DialogInterface dialog) {
        try {
            preferences.loadRewardedAds();
        } catch (Exception e) {
            Log.e("Preferences", "++++ERROR_CATCH REQUEST_CODE_VIDEO_ADS videoAdsRewardedMenuExit", e);
        }
    }

}
