/*
 * Robolectric tests of the ad flow across DesktopActivity and Preferences: the banner fallback
 * chain, interstitials behind menu items and settings rows, rewarded videos that buy days without
 * ads, and the consent form. Each test starts from the process state that AppTestBase resets. It
 * drives the activity through menu clicks, dialog buttons or settings rows, and idles the main
 * looper so that posted ad results run. It then reads the activity's fields, AppSettings and the
 * values that Preferences reads back.
 */
package com.cybera.neon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTestBase {

    @Test
    public void desktopBannerFallsBackUntilTheBottomBannerHasLoaded() throws Exception {
        DesktopActivity activity = startDesktop();

        // The stand-in's banner is an empty view that never counts as shown: FILTRO, SIN, then
        // 320, where the loaded bottom banner stops the chain.
        assertEquals("BANNER_320", activity.bannerType);
        assertEquals(3, activity.bannerLoadCount);
        assertSame(activity.adContainer, activity.bannerAd.getParent());
        // The bottom banner is attached later from another thread, so waitFor polls rather than
        // relying on one idle.
        waitFor(() -> activity.bottomBannerAd.getParent() == activity.adContainer);
    }

    @Test
    public void preferencesBannerFallsBackUntilTheBottomBannerHasLoaded() throws Exception {
        Preferences preferences = startPreferences(new Intent());

        // Preferences follows the same fallback order and ends at BANNER_320, with its top banner
        // placed in bottomLayout.
        assertEquals("BANNER_320", preferences.bannerType);
        assertSame(preferences.bottomLayout, preferences.topBanner.getParent());
        waitFor(() -> preferences.bottomBanner.getParent() == preferences.bottomLayout);
    }

    @Test
    public void configurationShowsALoadedInterstitialElseOpensPreferencesAtOnce() {
        DesktopActivity activity = startDesktop();

        clickMenu(activity, R.id.configuration);
        // The interstitial preloaded on start is shown; its close opens Preferences.
        assertEquals(Preferences.class.getName(), nextStarted().getComponent().getClassName());
        // Showing the interstitial clears interstitialAllowed. The second click, with no loaded
        // ad, leaves it true, as each test starts.
        assertFalse(AppSettings.interstitialAllowed);

        // That one is spent, so the second time Preferences opens at once.
        clickMenu(activity, R.id.small_configuration);
        assertEquals(Preferences.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(AppSettings.interstitialAllowed);
    }

    @Test
    public void numberedMenuItemsShowTheTimedInterstitialOnceLoaded() {
        DesktopActivity activity = startDesktop();

        // This item is clicked by its raw id. The click only starts a load, so the ad is not
        // loaded until idle runs the posted result.
        shadowOf(activity).clickMenuItem(2131296328);
        assertFalse(activity.interstitialTimed.isLoaded());
        idle();
        // Loaded, then shown at once: the stand-in's shown ad is no longer loaded.
        assertFalse(activity.interstitialTimed.isLoaded());

        // With no timed interstitial and the activity marked paused, the next load completes but
        // the ad stays loaded instead of being shown.
        activity.interstitialTimed = null;
        activity.paused = true;
        clickMenu(activity, 2131296323);
        assertTrue(activity.interstitialTimed.isLoaded());
    }

    @Test
    public void rewardedVideoFromTheMenuBuysDaysWithoutAds() {
        // This makes the next rewarded video grant its reward. AppTestBase resets it to false
        // before each test.
        RewardedAd.setRewardEarned(true);
        DesktopActivity activity = startDesktop();

        clickMenu(activity, R.id.menu_give_up);
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        Calendar today = new GregorianCalendar();
        // The expected end day is today's day of year minus one plus 30, wrapped past 365. For
        // example, on day 350 this gives 379, which is stored as 14.
        int end = today.get(Calendar.DAY_OF_YEAR) - 1 + 30;
        assertEquals(end > 365 ? end - 365 : end, Preferences.getDayOfYearNoAds(app));
        assertEquals(1, Preferences.getVideosWatchedToday(app));
        assertTrue(activity.isAdsDisabledByVideo());
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
        assertEquals(activity.getString(R.string.video_exit_menu_title), shadowOf(latestDialog()).getTitle().toString());
        // The joined strings keep the spaces between their sentences.
        assertTrue(shadowOf(latestDialog()).getMessage().toString().matches("Thank you for watching! You still have \\d+ "
                + "days without ads\\. Watch another video to add more days without ads\\."));
        // After one earned reward, the stored days-without-ads setting reads 60.
        assertEquals(60, Preferences.getDaysWithoutAdsSetting(app));
    }

    @Test
    public void rewardedVideoWatchedHalfwayBuysNothing() {
        // Without setRewardEarned the video ends unrewarded: no day count and no video counted,
        // the banner stays visible, and the closing message starts with the any-video text.
        DesktopActivity activity = startDesktop();

        clickMenu(activity, R.id.menu_give_up);
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        assertFalse(activity.isAdsDisabledByVideo());
        assertEquals(0, Preferences.getVideosWatchedToday(app));
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        assertTrue(shadowOf(latestDialog()).getMessage().toString()
                .startsWith(activity.getString(R.string.video_exit_menu_any_video)));
    }

    @Test
    public void rewardedVideoFromPreferencesBuysDaysWithoutAds() {
        RewardedAd.setRewardEarned(true);
        startDesktop();
        Preferences preferences = startPreferences(new Intent());

        // The removeAds row leads to the same reward path from the settings screen, which then
        // hides its top banner.
        clickKey(preferences, "removeAds");
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        assertTrue(preferences.isAdsDisabledByVideo());
        assertEquals(1, Preferences.getVideosWatchedToday(app));
        assertEquals(View.GONE, preferences.topBanner.getVisibility());
        assertEquals(preferences.getString(R.string.video_exit_menu_title), shadowOf(latestDialog()).getTitle().toString());
    }

    @Test
    public void consentFormChoiceIsStoredAndSwitchesTheAds() {
        // With "estaEnUE" stored as true, the start treats the user as in the EU, so the
        // refresh_ad item is visible.
        prefs().edit().putBoolean("estaEnUE", true).commit();
        DesktopActivity activity = startDesktop();
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.refresh_ad).isVisible());

        clickMenu(activity, R.id.refresh_ad);
        AlertDialog form = latestDialog();
        // While the consent form is open, ads stay off.
        assertFalse(AppSettings.adsEnabled);
        // Item 1 leads to NON_PERSONALIZED and turns ads on. Item 2, below, leads back to UNKNOWN
        // and turns them off.
        shadowOf(form).clickOnItem(1);
        idle();

        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertEquals(ConsentStatus.NON_PERSONALIZED, AppSettings.consentStatus);
        assertTrue(AppSettings.adsEnabled);
        assertTrue(Preferences.shouldShowAdsInUE(app));
        assertTrue(Preferences.isInEU(app));

        clickMenu(activity, R.id.refresh_ad);
        shadowOf(latestDialog()).clickOnItem(2);
        idle();

        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(app).getConsentStatus());
        assertFalse(AppSettings.adsEnabled);
        assertFalse(Preferences.shouldShowAdsInUE(app));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void startOutsideTheAdsRegionAsksForConsentFirst() {
        // Under the de-rDE qualifier the start leaves ads off and bannerAd null until item 0 of
        // the consent dialog is picked. That yields PERSONALIZED and the usual banner chain.
        DesktopActivity activity = startDesktop();

        assertFalse(AppSettings.adsEnabled);
        assertNull(activity.bannerAd);
        shadowOf(latestDialog()).clickOnItem(0);
        idle();

        assertEquals(ConsentStatus.PERSONALIZED, AppSettings.consentStatus);
        assertTrue(AppSettings.adsEnabled);
        assertEquals("BANNER_320", activity.bannerType);
    }

    @Test
    public void outsideTheEeaConsentTurnsTheAdsOnWithoutAForm() {
        DesktopActivity activity = startDesktop();
        // Once the consent information reports outside the EEA, refresh_ad turns ads on directly
        // and no consent form is created.
        ConsentInformation.getInstance(app).setInEeaOrUnknown(false);
        AppSettings.adsEnabled = false;

        clickMenu(activity, R.id.refresh_ad);

        assertTrue(AppSettings.adsEnabled);
        assertFalse(Preferences.isInEU(app));
        assertNull(activity.consentForm);
    }
}
