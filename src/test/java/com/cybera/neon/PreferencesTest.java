/*
 * Robolectric tests of the Preferences screen: its keys, the icon style list, the name dialog,
 * rows that start intents or show interstitials, the rate prompt shown after start, and the
 * widget's routes into the settings and the styles. Rows are tapped through clickKey and dialogs
 * through the latest AlertDialog. Results are read from Preferences, AppSettings and the recorded
 * intents. Two tests give WallpaperRenderer a RecordingGl to see how the renderer reads the stored
 * style.
 */
package com.cybera.neon;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreferencesTest extends AppTestBase {

    /**
     * These are the keys the settings screen must hold. opensWithItsKeys fails with the name of
     * the first one that is absent.
     */
    private static final String[] KEYS = {
            "enteryourname", "changeFont", "transparent", "interactive", "desktopwallpaperconfig",
            "transparency_to_users_tittle_id", "desktopour_apps", "action_share", "action_rate",
            "desktopday_app", "desktopnew_apps", "menu_preferencias_video", "removeAds"
    };

    @Test
    public void opensWithItsKeys() {
        Preferences preferences = startPreferences(new Intent());

        for (String key : KEYS) assertNotNull(key, preferences.findPreference(key));
        assertTrue(preferences.findPreference("changeFont") instanceof IconListPreference);
    }

    @Test
    public void pickingAStyleStoresItForTheRenderer() {
        Preferences preferences = startPreferences(new Intent());

        clickKey(preferences, "changeFont");
        IconListPreference style = (IconListPreference) preferences.findPreference("changeFont");
        AlertDialog dialog = (AlertDialog) style.getDialog();
        assertEquals(View.GONE, preferences.topBanner.getVisibility());
        ListView rows = dialog.getListView();
        // There are seven rows, one per style, as many as AbstractLightView has colours and
        // typefaces.
        assertEquals(7, rows.getAdapter().getCount());
        // getView gives each row its IconListItemClickListener. Clicking row 2 picks the third
        // entry, whose stored value is "3".
        rows.getAdapter().getView(2, null, rows).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("3", Preferences.getChangeFont(app));
        WallpaperRenderer renderer = new WallpaperRenderer(app);
        // One frame drawn with the recording GL makes the renderer read the stored style into
        // lastStyle.
        renderer.onDrawFrame(new RecordingGl().gl);
        assertEquals("3", renderer.lastStyle);

        // A change listener that refuses the pick keeps the stored style.
        idle();
        // The listener returns false, and IconListPreference.callChangeListener passes that on, so
        // picking row 4 is not saved.
        style.setOnPreferenceChangeListener((preference, value) -> false);
        clickKey(preferences, "changeFont");
        rows = ((AlertDialog) style.getDialog()).getListView();
        rows.getAdapter().getView(4, null, rows).performClick();
        assertEquals("3", Preferences.getChangeFont(app));
    }

    @Test
    public void nameDialogSavesTheTypedText() {
        Preferences preferences = startPreferences(new Intent());

        clickKey(preferences, "enteryourname");
        assertEquals(View.GONE, preferences.topBanner.getVisibility());
        // nameInput is the dialog's edit field. OK saves its text and shows the top banner again.
        preferences.nameInput.setText("Neon Name");
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals("Neon Name", Preferences.getUserText(app));
        assertEquals(View.VISIBLE, preferences.topBanner.getVisibility());
    }

    @Test
    public void nameDialogCancelKeepsTheText() {
        Preferences preferences = startPreferences(new Intent());

        clickKey(preferences, "enteryourname");
        preferences.nameInput.setText("Other");
        latestDialog().cancel();
        idle();

        // The stored text stays "My Name Here", the value read when nothing has been saved.
        assertEquals("My Name Here", Preferences.getUserText(app));
        assertEquals(View.VISIBLE, preferences.topBanner.getVisibility());
    }

    @Test
    public void linkKeysStartTheirIntents() {
        Preferences preferences = startPreferences(new Intent());

        clickKey(preferences, "desktopwallpaperconfig");
        Intent picker = nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(preferences, Wallpaper.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        clickKey(preferences, "transparency_to_users_tittle_id");
        assertTrue(nextStarted().getDataString().endsWith("/privacypolicy.html"));
        clickKey(preferences, "desktopour_apps");
        assertTrue(nextStarted().getDataString().contains("/store/apps/developer?id="));
        clickKey(preferences, "action_share");
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        assertEquals("ESTADO_PULSADO", Preferences.getMenuShare(app));
        clickKey(preferences, "action_rate");
        assertEquals("https://play.google.com/store/apps/details?id=com.cybera.neon", nextStarted().getDataString());
        // The rate row, like the rate menu item, sets rateIt to -100.
        assertEquals(-100, Preferences.getRateIt(app));
    }

    @Test
    public void dayAndNewAppKeysShowAnInterstitialOnceLoaded() {
        Preferences preferences = startPreferences(new Intent());

        clickKey(preferences, "desktopday_app");
        // Loaded, then shown at once: the stand-in's shown ad is no longer loaded.
        assertFalse(preferences.interstitialAd.isLoaded());

        // While the screen is being left, the loaded interstitial is kept for later.
        preferences.interstitialAd = null;
        preferences.finishing = true;
        clickKey(preferences, "desktopnew_apps");
        // The interstitial is loaded but not shown, because finishing is set.
        assertTrue(preferences.interstitialAd.isLoaded());
    }

    @Test
    public void ratePromptOpensTheStoreAndIsNotOfferedAgain() throws Exception {
        // rateIt 1, with menuVideo already ESTADO_MOSTRADO, leads the screen to offer the rate
        // prompt after it starts.
        prefs().edit().putInt("rateIt", 1).putString("menuVideo", "ESTADO_MOSTRADO").commit();
        startPreferences(new Intent());

        // The prompt appears after a pause from another thread, so waitFor polls instead of idling
        // once.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        // Showing the prompt marks menuRate ESTADO_MOSTRADO. Accepting it changes that to
        // ESTADO_PULSADO.
        assertEquals("ESTADO_MOSTRADO", Preferences.getMenuRate(app));
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals("https://play.google.com/store/apps/details?id=com.cybera.neon", nextStarted().getDataString());
        assertEquals("ESTADO_PULSADO", Preferences.getMenuRate(app));
    }

    @Test
    public void widgetOpensTheSettingsWhoseVideoEntryOpensTheRecordingSettings() throws Exception {
        // FLAG_NO_CREATE returns only a PendingIntent that onUpdate already made for this
        // broadcast, and null otherwise.
        new Widget1x1Provider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{1});
        PendingIntent wired = PendingIntent.getBroadcast(app, 0,
                new Intent(app, Widget1x1Provider.class).setAction("widget_settings"), PendingIntent.FLAG_NO_CREATE);
        // The host sends the tap's intent to the app's receiver.
        wired.send();
        idle();

        Intent settings = nextStarted();
        assertEquals(Preferences.class.getName(), settings.getComponent().getClassName());
        // The DOUBLE_CLICK_ACCESS extra, whose value equals its name, marks settings opened from
        // the widget.
        assertEquals("DOUBLE_CLICK_ACCESS", settings.getStringExtra("DOUBLE_CLICK_ACCESS"));

        Preferences preferences = startPreferences(settings);
        clickKey(preferences, "menu_preferencias_video");
        Intent desktop = nextStarted();
        assertEquals(DesktopActivity.class.getName(), desktop.getComponent().getClassName());
        // The video row starts DesktopActivity and leaves Preferences open.
        assertFalse(preferences.isFinishing());

        // The app, started, opens the recording settings and clears the request.
        DesktopActivity activity = Robolectric.buildActivity(DesktopActivity.class, desktop).setup().get();
        // The shadow keeps the request code that startActivityForResult was given, along with its
        // intent.
        ShadowActivity.IntentForResult videoPrefs = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoPrefs.class.getName(), videoPrefs.intent.getComponent().getClassName());
        assertEquals(1001, videoPrefs.requestCode);
        assertFalse(AppSettings.videoSettingsRequested);
    }

    @Test
    public void widgetChangeImageStepsTheStyle() {
        prefs().edit().putString("changeFont", "7").commit();

        // widget_change_image raises the stored style by one, from 7 to 8. The wrap back to 1 is
        // done by the renderer.
        new Widget1x1Provider().onReceive(app, new Intent("widget_change_image"));

        assertEquals("8", Preferences.getChangeFont(app));
        // Past 7 the renderer starts again at 1.
        new WallpaperRenderer(app).onSurfaceChanged(new RecordingGl().gl, 320, 480);
        assertEquals("1", Preferences.getChangeFont(app));
    }
}
