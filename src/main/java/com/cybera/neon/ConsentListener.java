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
    public void a() {
        infoListener.activity.consentForm.b();
    }

    @Override
    public void a(ConsentStatus consentStatus, Boolean state) {
        // The chosen status is stored first. When state is true it is overwritten with UNKNOWN,
        // while AppSettings keeps the chosen one.
        ConsentInformation.a(DesktopActivity.instance).a(consentStatus);
        AppSettings.consentStatus = consentStatus;
        // A true state turns ads off and saves false. Otherwise ads are saved as on and loaded
        // straight away.
        if(state) {
            ConsentInformation.a(DesktopActivity.instance).a(ConsentStatus.UNKNOWN);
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
    public void b() {
    }

    @Override
    public void a(String errorDescription) {
    }
}
