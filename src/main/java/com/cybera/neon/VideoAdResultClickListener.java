/*
 * Dialog button handler that shows a rewarded ad, asking for consent first when it is still
 * needed.
 */
package com.cybera.neon;

import android.content.DialogInterface;
import android.util.Log;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class VideoAdResultClickListener implements DialogInterface.OnClickListener {
    final DesktopActivity activity;

    VideoAdResultClickListener(DesktopActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {

        try {
            // Outside the ads region with consent UNKNOWN, consent is requested explicitly instead
            // of showing the ad. After either branch, a message is logged. Exceptions are only
            // logged.
            if(!activity.isAdsRegion()
                    && ConsentStatus.UNKNOWN.equals(ConsentInformation.getInstance(DesktopActivity.instance).getConsentStatus())) {
                Log.e("CLASE", "++++ERROR pasa por CONSENT");
                activity.requestConsent(true);
            } else {
                Log.e("CLASE", "++++SIIIIIIIIIIIII CARGA SHOWVIDEOREWARDED");
                activity.showRewardedAd();
            }
            Log.e("CLASE", "++++ERROR pasa por resultcode ok");
        } catch (Exception e) {
            Log.e("CLASE", "++++ERROR_CATCH", e);
        }
    }
}
