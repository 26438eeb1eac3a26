package com.google.ads.mediation.admob;

/**
 * Stand-in for AdMob's mediation adapter (no ad service is reached here): only its class names
 * the network extras of an ad request.
 */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
