/*
 * Robolectric tests of screen recording: the VideoPrefs settings screen, then DesktopActivity's
 * permission request, recorder setup, screen-capture grant, and the dialog shown when a video is
 * finished. The MediaRecorder's state and settings are read through its shadow, which the
 * class-level config replaces with HintedRecorder so the orientation hint can be checked too.
 */
package com.cybera.neon;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering the shadow here gives every MediaRecorder built during these tests a HintedRecorder
 * shadow, which is why recorder() results can be cast to it.
 */
@Config(shadows = RecordingTest.HintedRecorder.class)
public class RecordingTest extends AppTestBase {

    /** The recorder's shadow, keeping the orientation hint as well. */
    @Implements(MediaRecorder.class)
    public static class HintedRecorder extends ShadowMediaRecorder {
        /**
         * Stays -1 until setOrientationHint runs, so a hint of 0 can be told apart from no hint at
         * all.
         */
        int orientationHint = -1;

        @Implementation
        protected void setOrientationHint(int degrees) {
            orientationHint = degrees;
        }
    }

    /**
     * The grant arrays given to onRequestPermissionsResult pair with this order index by index:
     * {-1, 0} means storage denied (PERMISSION_DENIED) and audio granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /** VideoPrefs as the app starts it, the given boxes ticked, closed by OK: its result. */
    private Intent chooseInVideoPrefs(Intent start, int... ticked) {
        VideoPrefs prefs = Robolectric.buildActivity(VideoPrefs.class, start).setup().get();
        // Only the listed boxes are ticked; the others keep their layout defaults, which decide
        // the LOW and OFF extras checked in the test.
        for (int box : ticked) ((CheckBox) prefs.findViewById(box)).setChecked(true);
        prefs.findViewById(R.id.video_confirm_button).performClick();
        assertTrue(prefs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prefs).getResultCode());
        // The returned intent is what DesktopActivity receives in onActivityResult when the test
        // hands it back.
        return shadowOf(prefs).getResultIntent();
    }

    private static ShadowMediaRecorder recorder(DesktopActivity activity) throws Exception {
        // Reads the private field by name; renaming it in DesktopActivity makes this throw
        // NoSuchFieldException.
        Field field = DesktopActivity.class.getDeclaredField("mediaRecorder");
        field.setAccessible(true);
        return shadowOf((MediaRecorder) field.get(activity));
    }

    /** What the system's capture dialog returns when the user allows it: a projection. */
    private static Intent captureGrant() {
        // Every method on the proxy answers true if it returns boolean, 0 if it returns int, and
        // null otherwise, with no real projection behind it.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.TRUE
                                : method.getReturnType() == int.class ? 0 : null);
        Binder binder = new Binder();
        // attachInterface makes queryLocalInterface return the proxy, so
        // IMediaProjection.Stub.asInterface gets it back directly instead of going through IPC.
        binder.attachInterface(projection, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        // The binder is stored under the key that MediaProjectionManager.getMediaProjection reads
        // from the result intent.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
        return new Intent().putExtras(extras);
    }

    @Test
    public void videoPrefsCancelReturnsNothing() {
        VideoPrefs prefs = Robolectric.buildActivity(VideoPrefs.class).setup().get();

        prefs.findViewById(R.id.video_cancel_button).performClick();

        assertTrue(prefs.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prefs).getResultCode());
    }

    @Test
    public void recordsTheScreenWithTheChosenSettings() throws Exception {
        // Creates the Downloads folder first so the recorder's output path points into a folder
        // that exists.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        // The counter starts at 6. After setup both the file name and the stored counter read 7,
        // so the app increments the counter before naming the file.
        prefs().edit().putInt("ContadorNombreVideo", 6).commit();
        DesktopActivity activity = startDesktop();
        ShadowActivity screen = shadowOf(activity);

        clickMenu(activity, R.id.menu_video);
        ShadowActivity.IntentForResult settings = screen.getNextStartedActivityForResult();
        assertEquals(VideoPrefs.class.getName(), settings.intent.getComponent().getClassName());
        // 1001 is the request code for the settings screen; 1000 is the one for screen capture.
        assertEquals(1001, settings.requestCode);
        // Only the sound box is ticked, so the extras expected below are low quality, sound on and
        // compression off.
        Intent choice = chooseInVideoPrefs(settings.intent, R.id.videoSoundCheckBox);
        assertEquals("CALIDAD_VIDEO_LOW", choice.getStringExtra("CALIDAD_VIDEO"));
        assertEquals("SONIDO_VIDEO_ON", choice.getStringExtra("SONIDO_VIDEO"));
        assertEquals("VIDEO_COMPRIMIDO_OFF", choice.getStringExtra("VIDEO_COMPRIMIDO"));

        screen.receiveResult(settings.intent, Activity.RESULT_OK, choice);
        // Running the main looper lets the work posted by onActivityResult run, including the
        // permission request.
        idle();
        ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
        assertEquals(10, asked.requestCode);

        // Refused: the snackbar's ENABLE asks again.
        activity.onRequestPermissionsResult(10, PERMISSIONS, new int[]{-1, 0});
        idle();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // A new request object means the ENABLE action asked again, rather than the first request
        // being left in place.
        assertNotSame(asked, screen.getLastRequestedPermission());
        assertEquals(10, screen.getLastRequestedPermission().requestCode);

        // The shadow application must also hold the permissions, because the activity checks them
        // itself and not only the result array.
        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(10, PERMISSIONS, new int[]{0, 0});
        ShadowMediaRecorder recorder = recorder(activity);
        // The recorder is already prepared, with the settings chosen, before screen capture is
        // even requested.
        assertEquals(ShadowMediaRecorder.STATE_PREPARED, recorder.getState());
        // 500000 is the encoding bit rate that goes with the low-quality choice.
        assertEquals(500000, recorder.getVideoEncodingBitRate());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        // The display's natural rotation (0) records with a hint of 90 degrees.
        assertEquals(90, ((HintedRecorder) recorder).orientationHint);
        // The file name uses the counter after the increment: 6 becomes 7.
        assertTrue(recorder.getOutputPath().endsWith("/sampleDevNeonVideo7.mp4"));
        assertEquals(7, Preferences.getVideoNameCounter(app));

        ShadowActivity.IntentForResult capture = screen.getNextStartedActivityForResult();
        assertEquals(1000, capture.requestCode);
        // Capture refused: nothing records, and the menu offers the settings again.
        screen.receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
        clickMenu(activity, R.id.menu_video);
        settings = screen.getNextStartedActivityForResult();
        assertEquals(1001, settings.requestCode);
        screen.receiveResult(settings.intent, Activity.RESULT_OK, choice);
        // This time no permission step appears: the capture request follows the settings result
        // directly, because the permissions are already granted.
        capture = screen.getNextStartedActivityForResult();
        assertEquals(1000, capture.requestCode);
        screen.receiveResult(capture.intent, Activity.RESULT_OK, captureGrant());
        // Recording starts only once the capture grant, carrying its projection binder, arrives.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());

        clickMenu(activity, R.id.small_menu_video);
        // The small-menu video item stops the recorder and returns it to its initial state.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
        AlertDialog created = latestDialog();
        assertEquals(activity.getString(R.string.desktop_video_created_title), shadowOf(created).getTitle().toString());
        assertEquals(activity.getString(R.string.share), created.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // The positive button opens the file that was just recorded.
        click(created, DialogInterface.BUTTON_POSITIVE);
        Intent play = nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        // The view intent's data string equals videoFilePath exactly, so that field must already
        // be in URI form.
        assertEquals(activity.videoFilePath, play.getDataString());
    }
}
