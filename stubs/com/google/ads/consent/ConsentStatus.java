package com.google.ads.consent;

/**
 * Stand-in for the ads-consent SDK's consent status (no consent service is reached here).
 */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
