package com.google.ads.consent;

/**
 * Stand-in for the ads-consent SDK's form listener (no consent service is reached here).
 */
public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    /** The form closed with the user's choice; userPrefersAdFree when the ad-free option was taken. */
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormError(String errorDescription) {
    }
}
