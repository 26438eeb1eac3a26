/*
 * Reacts to the result of a consent-information update from the Google consent SDK. For a request
 * located in the EEA or an unknown place it saves that fact, tears down the current banner, and
 * then either builds and loads a consent form with ads switched off, or switches ads on. Anywhere
 * else it switches ads on and shows a toast. Every path that neither loads a form nor skips one
 * ends in activity.loadAds(). A failed update only writes mostrarAnunciosUE as false.
 */
package com.cybera.neon;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Keeps the activity whose banner, consent flags and form this listener reads and replaces.
 */
class ConsentUpdateListener implements ConsentInfoUpdateListener {
    final DesktopActivity activity;

    ConsentUpdateListener(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {


        // When the request comes from the EEA or an unknown place, estaEnUE is stored as true and
        // inEu is set before any form decision.
        if (ConsentInformation.getInstance(DesktopActivity.instance).isRequestLocationInEeaOrUnknown()) {

            SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(DesktopActivity.instance).edit();
            editor2.putBoolean("estaEnUE", true);
            editor2.commit();
            AppSettings.inEu = true;



            // The banner is destroyed before the form decision. The null check covers the case
            // where no banner was created yet.
            if (activity.bannerAd != null) {
                activity.bannerAd.removeAllViews();
                activity.bannerAd.destroy();
            }

            // A form is needed when the activity asked for one explicitly or the SDK's stored
            // status is still UNKNOWN. Any known status with no request falls to the branch that
            // switches ads on.
            if (activity.consentRequested || (activity.consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN) ) {

                // An unrequested form opens at most once. After consentFormShown is set, only an
                // explicit request gets past here. The return also skips loadAds.
                if (AppSettings.consentFormShown && !activity.consentRequested) {
                    return;
                }
                // Clearing the request flag makes one explicit request yield exactly one form.
                // Setting consentFormShown then blocks later unrequested attempts.
                activity.consentRequested = false;
                AppSettings.consentFormShown = true;
                // While the form is pending, ads are off both in memory and in the
                // mostrarAnunciosUE preference.
                AppSettings.adsEnabled = false;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(DesktopActivity.instance).edit();
                editor.putBoolean("mostrarAnunciosUE", false);
                editor.commit();

                // If the URL fails to parse, the error is logged and the builder receives null.
                URL privacyUrl = null;
                try {
                    privacyUrl = new URL("http://www.policy-host.example/privacypolicy.html");
                } catch (MalformedURLException e) {
                    android.util.Log.e("CLASE", "ERROR_CATCH", e);
                }

                // The form offers personalized, non-personalized and ad-free choices, and
                // ConsentListener is given this listener.
                activity.consentForm = new ConsentForm.Builder(DesktopActivity.instance, privacyUrl).withListener(new ConsentListener(this)).withPersonalizedAdsOption().withNonPersonalizedAdsOption().withAdFreeOption().build();


                // load() only starts loading the form. The return below keeps loadAds from running
                // on this path.
                activity.consentForm.load();
                return;

            } else {
                AppSettings.adsEnabled = true;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(DesktopActivity.instance).edit();
                editor.putBoolean("mostrarAnunciosUE", true);
                editor.commit();
            }

        } else {
            // Elsewhere ads are enabled and inEu is cleared.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(DesktopActivity.instance).edit();
            editor.putBoolean("mostrarAnunciosUE", true);
            editor.commit();
            SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(DesktopActivity.instance).edit();
            editor2.putBoolean("estaEnUE", false);
            editor2.commit();

            Toast.makeText(activity
                    .getApplicationContext(), R.string.enableAds, Toast.LENGTH_SHORT).show();

            AppSettings.adsEnabled = true;
            AppSettings.inEu = false;
        }
        // Reached from the non-EEA branch and from the EEA branch when a status is known and no
        // form was requested.
        activity.loadAds();
    }

    /**
     * On failure, inEu, adsEnabled and the banner are left as they were, and loadAds is not
     * called.
     */
    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(DesktopActivity.instance).edit();
        editor.putBoolean("mostrarAnunciosUE", false);
        editor.commit();
    }
}
