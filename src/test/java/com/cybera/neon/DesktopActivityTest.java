/*
 * Robolectric tests of DesktopActivity: its start with the neon view and menu, the first run, the
 * menu items that start intents, the user-text dialog, and the rate, video and share prompts shown
 * on resume. Tests check the intents the shadow application records, the dialog shown last, and
 * values read back through Preferences. The prompt test keeps one ActivityController and pauses
 * and resumes it, resetting the last prompt minute each time so that a prompt is due.
 */
package com.cybera.neon;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DesktopActivityTest extends AppTestBase {

    @Test
    public void startShowsTheNeonViewAndTheMenu() {
        DesktopActivity activity = startDesktop();

        LinearLayout wrapper = activity.findViewById(R.id.adsWrapper);
        // The first child of adsWrapper is the GLSurfaceView that draws the neon text through
        // WallpaperRenderer.
        assertTrue(wrapper.getChildAt(0) instanceof AdsController);
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.user_text));
        // The numbered items are looked up by their raw ids.
        assertNotNull(menu.findItem(2131296328));
        assertNotNull(menu.findItem(2131296323));
        // Consent was not denied, so its item stays hidden.
        assertFalse(menu.findItem(R.id.refresh_ad).isVisible());
    }

    @Test
    public void firstRunStoresTheFirstTextAndAsksForTheUsersOwn() {
        // The activity is built without startDesktop, so "minutoEntry" is absent and the first-run
        // path runs. The stored text becomes the tatuado string, and the text prompt opens.
        DesktopActivity activity = Robolectric.buildActivity(DesktopActivity.class).setup().get();
        idle();

        assertEquals(activity.getString(R.string.tatuado), Preferences.getUserText(app));
        assertTrue(AppSettings.promptPending);
        assertEquals(activity.getString(R.string.desktop_prompt_title),
                shadowOf(latestDialog()).getTitle().toString());
    }

    @Test
    public void menuItemsStartTheirIntents() {
        DesktopActivity activity = startDesktop();

        clickMenu(activity, R.id.wallpaper);
        Intent picker = nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(activity, Wallpaper.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        clickMenu(activity, R.id.share_app);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Starting the share chooser also stores menuShare as ESTADO_PULSADO.
        assertEquals("ESTADO_PULSADO", Preferences.getMenuShare(app));

        clickMenu(activity, R.id.gotourl);
        assertEquals("https://play.google.com/store/apps/details?id=com.cybera.neon", nextStarted().getDataString());
        // Opening the store from the menu sets rateIt to -100.
        assertEquals(-100, Preferences.getRateIt(app));

        clickMenu(activity, R.id.moreapps);
        assertTrue(nextStarted().getDataString().contains("/store/apps/developer?id="));
        clickMenu(activity, R.id.desktopourapps);
        assertTrue(nextStarted().getDataString().contains("/store/apps/developer?id="));
        clickMenu(activity, R.id.desktopprivacypolicy);
        assertTrue(nextStarted().getDataString().endsWith("/privacypolicy.html"));

        clickMenu(activity, R.id.menu_finish);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textDialogSavesByOkAndRestarts() {
        DesktopActivity activity = startDesktop();

        clickMenu(activity, R.id.user_text);
        AlertDialog dialog = latestDialog();
        activity.userTextField.setText("Hello");
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("Hello", Preferences.getUserText(app));
        Intent restart = nextStarted();
        assertEquals(DesktopActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent carries an extra whose value equals its name, and the old activity
        // finishes.
        assertEquals("NO_INTERTITIALS_AL_REINICIAR_TEXTO", restart.getStringExtra("NO_INTERTITIALS_AL_REINICIAR_TEXTO"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textDialogSavesByEnter() {
        DesktopActivity activity = startDesktop();

        clickMenu(activity, R.id.small_user_text);
        activity.userTextField.setText("Typed");
        // IME_ACTION_DONE from the keyboard saves the text the same way the OK button does.
        activity.userTextField.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals("Typed", Preferences.getUserText(app));
        assertEquals(DesktopActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void textDialogCancelKeepsTheTextAndBringsTheAdsBack() {
        prefs().edit().putString("userText", "Old").commit();
        DesktopActivity activity = startDesktop();

        clickMenu(activity, R.id.user_text);
        // Opening the text dialog hides the banner. Cancel brings it back through
        // UserTextDialogCancelListener without saving or restarting.
        assertEquals(android.view.View.GONE, activity.bannerAd.getVisibility());
        activity.userTextField.setText("New");
        latestDialog().cancel();
        idle();

        assertEquals("Old", Preferences.getUserText(app));
        assertEquals(android.view.View.VISIBLE, activity.bannerAd.getVisibility());
        assertNull(nextStarted());
    }

    /** Resumes the activity as on return to it, a prompt being due, and gives the prompt's title. */
    private String resumeAndPrompt(ActivityController<DesktopActivity> controller) {
        // Resetting to -1 removes the gap since the last prompt, so this pause and resume leads to
        // a prompt.
        AppSettings.lastPromptMinute = -1;
        controller.pause().resume();
        idle();
        AlertDialog prompt = latestDialog();
        // This returns null when no dialog is showing, so a caller can tell a skipped prompt from
        // a shown one.
        return prompt != null && prompt.isShowing() ? shadowOf(prompt).getTitle().toString() : null;
    }

    @Test
    public void promptsOnResumeComeInTheirRotation() {
        // Storing rateIt as 1 together with minutoEntry as -1 sets up a prompt on the first
        // resume.
        prefs().edit().putInt("minutoEntry", -1).putInt("rateIt", 1).commit();
        ActivityController<DesktopActivity> controller = Robolectric.buildActivity(DesktopActivity.class).setup();
        idle();
        DesktopActivity activity = controller.get();
        String rate = activity.getString(R.string.menu_title);
        String video = activity.getString(R.string.proceding_from_video_menu_title);
        String share = activity.getString(R.string.desktop_share_title);

        // Never shown first, in the order rate, video, share; the resume on start showed rate.
        assertEquals(rate, shadowOf(latestDialog()).getTitle().toString());
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(video, resumeAndPrompt(controller));
        latestDialog().cancel();
        assertEquals(share, resumeAndPrompt(controller));
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Starting from 1, rateIt reads 3 after the start and two prompted resumes.
        assertEquals(3, Preferences.getRateIt(app));

        // Then they rotate, none twice in a row.
        assertEquals(rate, resumeAndPrompt(controller));
        // menuLast names the prompt shown last, and the rotation reads it to avoid repeating that
        // prompt.
        assertEquals("menuRate", Preferences.getMenuLast(app));
        assertEquals(video, resumeAndPrompt(controller));
        assertEquals(share, resumeAndPrompt(controller));
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        // Accepting the share prompt starts the chooser and marks the share as done.
        assertEquals("ESTADO_PULSADO", Preferences.getMenuShare(app));

        assertEquals(rate, resumeAndPrompt(controller));
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.cybera.neon", nextStarted().getDataString());
        // Accepting the rate prompt runs RateAppPositiveClickListener, which stores menuRate and
        // opens the store.
        assertEquals("ESTADO_PULSADO", Preferences.getMenuRate(app));

        // Within two minutes of the last prompt nothing shows, and rateIt counts on.
        int rateIt = Preferences.getRateIt(app);
        latestDialog().dismiss();
        // lastPromptMinute is not reset here, unlike in resumeAndPrompt, so this resume falls
        // within the gap.
        controller.pause().resume();
        idle();
        // latestDialog is still the dismissed rate dialog, so isShowing returning false shows that
        // no new prompt opened.
        assertFalse(latestDialog().isShowing());
        assertEquals(rateIt + 1, Preferences.getRateIt(app));
    }
}
