/*
 * Shared base for the Robolectric tests. Before each test it resets the static fields of
 * AppSettings, WallpaperRenderer and Wallpaper, which live as long as their classes rather than
 * one test, and it clears the rewarded-ad flag. Helpers start the two activities and tap settings
 * rows, menu items and dialog buttons. Each helper then runs the main looper, so posted work is
 * finished before a test asserts.
 */
package com.cybera.neon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every test shares: the app's process-wide state as a new process has it, and helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    Application app;

    @Before
    public void newProcess() {
        app = RuntimeEnvironment.getApplication();
        AppSettings.adsEnabled = true;
        AppSettings.inEu = false;
        AppSettings.consentStatus = ConsentStatus.UNKNOWN;
        AppSettings.menuInterstitialFailed = false;
        AppSettings.bannerFailed = false;
        AppSettings.consentFormShown = false;
        // A value of -1 for both prompt minutes means no prompt has been shown, so a resume may
        // prompt at once.
        AppSettings.lastPromptMinute = -1;
        AppSettings.lastSettingsPromptMinute = -1;
        AppSettings.interstitialAllowed = true;
        AppSettings.videoPlaying = false;
        AppSettings.rewardGranted = false;
        AppSettings.videoBonusExpired = false;
        AppSettings.promptPending = false;
        AppSettings.videoSettingsRequested = false;
        WallpaperRenderer.offsetX = null;
        WallpaperRenderer.offsetY = null;
        WallpaperRenderer.autoSpin = true;
        Wallpaper.touchLocked = true;
        // Every test starts with rewarded videos unrewarded, and a test opts in with
        // setRewardEarned(true).
        RewardedAd.setRewardEarned(false);
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Runs what is posted to the main looper, as the ad stand-ins post their results. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that a thread posts after a pause. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 100 ms each, about ten seconds, run before the final assert decides.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** DesktopActivity as the launcher starts it, past its first run. */
    DesktopActivity startDesktop() {
        // Storing -1 when "minutoEntry" is absent skips the first-run path. A value the test
        // stored beforehand is kept.
        if (!prefs().contains("minutoEntry")) prefs().edit().putInt("minutoEntry", -1).commit();
        // setup takes the activity through create, start, resume and visible, so its menu and any
        // dialogs exist when it returns.
        DesktopActivity activity = Robolectric.buildActivity(DesktopActivity.class).setup().get();
        idle();
        return activity;
    }

    Preferences startPreferences(Intent intent) {
        Preferences preferences = Robolectric.buildActivity(Preferences.class, intent).setup().get();
        idle();
        return preferences;
    }

    /** Taps the settings row of the key. */
    static void clickKey(Preferences preferences, String key) {
        ListAdapter rows = preferences.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // The row's index in the adapter is the position that performItemClick expects.
            if (key.equals(((Preference) rows.getItem(i)).getKey())) {
                preferences.getListView().performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        // If the key is missing, the test fails with the key as the message.
        throw new AssertionError(key);
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static void clickMenu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }
}
