package com.google.ads.consent;

/**
 * Stand-in for the ads-consent SDK's form listener (no consent service is reached here).
 */
public abstract class ConsentFormListener {
    /** The form loaded. */
    public void a() {
    }

    /** The form closed with the user's choice; userPrefersAdFree when the ad-free option was taken. */
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    /** The form opened. */
    public void b() {
    }

    /** The form failed. */
    public void a(String errorDescription) {
    }
}
