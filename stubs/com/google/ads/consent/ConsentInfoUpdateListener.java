package com.google.ads.consent;

/**
 * Stand-in for the ads-consent SDK's update listener (no consent service is reached here).
 */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
