package com.cybera.neon;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Applies the chosen consent status and keeps ads and the "mostrarAnunciosUE" pref in step with
 * it.
 */
class ConsentListener extends ConsentFormListener {

    final ConsentUpdateListener infoListener;

    ConsentListener(ConsentUpdateListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public void onConsentFormLoaded() {
        infoListener.activity.consentForm.show();
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // The chosen status is stored first. When the user prefers no ads, it is overwritten with
        // UNKNOWN, while AppSettings keeps the chosen one.
        ConsentInformation.getInstance(DesktopActivity.instance).setConsentStatus(consentStatus);
        AppSettings.consentStatus = consentStatus;
        // Preferring no ads turns ads off and saves false. Otherwise ads are saved as on and loaded
        // straight away.
        if(userPrefersAdFree) {
            ConsentInformation.getInstance(DesktopActivity.instance).setConsentStatus(ConsentStatus.UNKNOWN);
            AppSettings.adsEnabled = false;
            SharedPreferences.Editor editorPrefs = PreferenceManager.getDefaultSharedPreferences(DesktopActivity.instance).edit();
            editorPrefs.putBoolean("mostrarAnunciosUE", false);
            // commit writes synchronously, so the flag is on disk before any later read.
            editorPrefs.commit();
        } else {
            AppSettings.adsEnabled = true;
            SharedPreferences.Editor editorPrefs = PreferenceManager.getDefaultSharedPreferences(DesktopActivity.instance).edit();
            editorPrefs.putBoolean("mostrarAnunciosUE", true);
            editorPrefs.commit();
            infoListener.activity.loadAds();
        }
    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormError(String errorDescription) {
    }
}
