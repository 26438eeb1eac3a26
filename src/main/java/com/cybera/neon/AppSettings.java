/*
 * Holds mutable static state shared across the app's activities and ad listeners: ad and consent
 * flags, prompt timing, video size and bitrate limits, and storage names. Listeners in this
 * package write fields such as bannerFailed, interstitialAllowed and adsEnabled directly. Nothing
 * here is saved, so every field returns to these initial values when the process restarts.
 */
package com.cybera.neon;

import android.os.Environment;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdSize;

public class AppSettings {
    public static Boolean adsEnabled = true;
    public static Boolean inEu = false;
    public static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    public static boolean menuInterstitialFailed = false;
    public static boolean bannerFailed = false;
    public static boolean consentFormShown = false;
    public static final AdSize bannerAdSize = AdSize.LARGE_BANNER;
    /**
     * Points at the same AdSize object as bannerAdSize.
     */
    public static final AdSize adSizeCopy = bannerAdSize;
    /**
     * -1 means no prompt has been shown yet.
     */
    public static int lastPromptMinute = -1;
    public static int lastSettingsPromptMinute = -1;
    public static int maxUserTextLength = 50;
    public static boolean videoPlaying = false;
    public static boolean interstitialAllowed = true;
    public static boolean rewardGranted = false;
    public static boolean fullscreen = false;
    public static final Integer maxVideoBytes = 3000000;
    public static final Integer minVideoBytes = 500000;
    public static long diskLimitBytes = 1000000000L;
    public static String downloadDir = Environment.DIRECTORY_DOWNLOADS;
    public static Integer bitrateLimit = 2000000;
    /**
     * Takes bitrateLimit's value once at class initialisation; a later assignment to bitrateLimit
     * does not change this copy.
     */
    public static Integer bitrateLimitCopy = bitrateLimit;
    public static String videoFolder = "/sampleDevNeonVideo";
    public static String mp4Extension = ".mp4";
    public static String gppExtension = ".3gpp";
    /**
     * Holds inEu's initial false; setting inEu later leaves this copy unchanged.
     */
    public static Boolean inEuCopy = inEu;
    public static boolean promptPending = false;
    public static boolean videoSettingsRequested = false;
    public static boolean videoBonusExpired = false;
}
