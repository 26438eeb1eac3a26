/*
 * Runs the app's main screen. It loads banner, interstitial and rewarded ads behind several
 * checks, shows rate, share, user-text and video-bonus prompts, and records the screen to a video
 * file with MediaProjection and MediaRecorder. Ad checks rest on canShowAds and
 * isAdsDisabledByVideo, which compare today's day of year with a no-ads day and year kept in
 * default shared preferences; addNoAdDays extends that date. Recording runs as a chain of activity
 * results: the settings screen returns on request 1001, permissions on 10 and screen-capture
 * consent on 1000, and only then does the recorder start into a virtual display. State is shared
 * through static AppSettings fields and the static instance. The lifecycle methods apply ad
 * visibility and the ad-area colour again on create, resume, pause and each activity result.
 */
package com.cybera.neon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

public class DesktopActivity extends Activity {

    /**
     * Static defaults that prepareRecorder replaces with the real display size before each
     * recording. createVirtualDisplay uses the same pair, so the mirrored display matches the
     * recorder's video size.
     */
    private static int screenWidth = 1080, screenHeight = 1920;
    /**
     * Filled in onCreate from the display metrics and passed to createVirtualDisplay as the
     * virtual display's density.
     */
    private int screenDensityDpi;
    /**
     * Maps Display rotation values 0 to 3 to the degrees passed to setOrientationHint; it is
     * filled once, in the static block below.
     */
    private static final SparseIntArray orientationHints = new SparseIntArray();
    private MediaProjectionManager projectionManager;
    private MediaRecorder mediaRecorder;
    /**
     * Null until capture consent succeeds in onActivityResult. stopMediaProjection and
     * ProjectionCallback set it back to null, so startRecording asks for consent again for each
     * new recording.
     */
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ProjectionCallback projectionCallback;
    /**
     * The two interstitial slots used by the settings menu item. loadMenuInterstitial or
     * loadRewardInterstitial fills the primary slot and loadExitInterstitial fills the secondary
     * one. Each loader fills its slot only while it is null.
     */
    private InterstitialAd interstitialPrimary, interstitialSecondary;
    /**
     * Date parts filled in onCreate. canShowAds, isAdsDisabledByVideo and recordVideoWatched also
     * overwrite dayOfYear and currentYear each time they run, so other readers see the latest of
     * those calls.
     */
    int hourOfDay, dayOfYear, dayOfMonth, monthOfYear, currentYear;
    public LinearLayout topContainer;
    /**
     * Set in onCreate before any code that uses it as a Context, such as requestConsent,
     * isAdsRegion and the dialog builders.
     */
    static DesktopActivity instance;
    String packageName, menuLastState;
    AdView bannerAd;
    AdView bottomBannerAd;
    RelativeLayout adContainer;
    RelativeLayout.LayoutParams bannerLayoutParams;
    /**
     * The timed interstitial; loadInterstitial creates it only while this field is null.
     */
    InterstitialAd interstitialTimed;
    public boolean recordingDisabled = false;
    /**
     * minuteEntry mirrors the stored setting read in onCreate and showPromptIfDue, and the value
     * 100 triggers the text prompt. rateCount mirrors the stored rateIt counter that paces the
     * rate, share and video prompts.
     */
    int minuteEntry = 1, rateCount = 0;
    boolean pendingRecordingFlag = false, audioEnabledFlag = true;
    int promptDelayMillis = 3000;
    boolean paused = false, resumedFromRestart = false;
    /**
     * currentMinute is the clock minute taken in onResume. showPromptIfDue and the settings item
     * compare it with AppSettings.lastPromptMinute.
     */
    int currentMinute = 1, lastCode = -111;
    /**
     * promptsEnabled gates showPromptIfDue in onResume. bottomBannerShown stops the bottom banner
     * from being added twice and also makes loadBanner do nothing once it is set. loadBottomBanner
     * and addBottomBanner both read bottomBannerLoaded.
     */
    boolean promptsEnabled = true, bottomBannerShown = false, bottomBannerPending = true, bottomBannerLoaded = false;
    int bannerLoadCount = 0;
    /**
     * The last banner type passed to loadBanner; its starting value matches the first type loadAds
     * asks for.
     */
    String bannerType = "BANNER_FILTRO", interstitialType = "INTERSTITIAL_FILTRO";

    static {
        // Rotation 0 gets a 90 degree hint, rotation 1 gets 0, rotation 2 gets 270 and rotation 3
        // gets 180.
        orientationHints.append(0, 90);
        orientationHints.append(1, 0);
        orientationHints.append(2, 270);
        orientationHints.append(3, 180);
    }

    /**
     * Replaces the top banner: it clears and destroys any earlier AdView, configures a new one
     * from the id and sends an ad request. It does nothing while a video bonus is active, while
     * canShowAds refuses, after the bottom banner has been shown, or when ads are off. The layout
     * params it builds are kept in bannerLayoutParams for addBottomBanner, so this must run before
     * the bottom banner can be placed.
     */
    public void loadBanner(String id)
    {
        try {

            if (canShowAds(1,true) && !bottomBannerShown&& AppSettings.adsEnabled) {
                // The grey background marks the ad area as active; the lifecycle methods turn it
                // black while ads are off.
                adContainer.setBackgroundColor(0xFF202020);
                // Destroying the old view first keeps only one top-banner AdView alive after each
                // call.
                if (bannerAd != null) {
                    bannerAd.removeAllViews();
                    bannerAd.destroy();
                }


                bannerType = id;

                bannerAd = new AdView(this);

                isLandscapeTablet();

                // The id picks the unit and size. When AppSettings.bannerFailed is set,
                // BANNER_FILTRO skips its own branch and falls to the last one, the bottom unit at
                // BANNER size; any unknown id ends there too.
                if(bannerType.equals("BANNER_FILTRO") && !AppSettings.bannerFailed)
                {
                    bannerAd.setAdUnitId("YOUR_FILTER_BANNER_AD_UNIT_ID");
                    bannerAd.setAdSize(AdSize.SMART_BANNER);
                }
                else if(bannerType.equals("BANNER_SIN"))
                {
                    bannerAd.setAdUnitId("YOUR_FILTER_BANNER_AD_UNIT_ID");
                    bannerAd.setAdSize(AdSize.SMART_BANNER);
                }
                else if(bannerType.equals("BANNER_320"))
                {
                    bannerAd.setAdUnitId("YOUR_320_BANNER_AD_UNIT_ID");
                    bannerAd.setAdSize(AdSize.BANNER);

                }
                else
                {
                    bannerAd.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
                    bannerAd.setAdSize(AdSize.BANNER);
                }


                // Wrap-content params centred at the bottom of the RelativeLayout. They are stored
                // in a field so addBottomBanner can place the bottom banner the same way.
                bannerLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


                bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // Every banner and interstitial request in this class goes through buildAdRequest,
                // so the non-personalized flag follows the current consent status.
                AdRequest adRequest = buildAdRequest();

                bannerAd.setAdListener(new DesktopBannerAdListener(this));

                bannerAd.loadAd(adRequest);

                // Only above Lollipop; the same check guards loadBottomBanner and addBottomBanner.
                if (bannerType.equals("BANNER_FILTRO") &&  Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                {

                    loadBottomBanner();

                }

            }
        }
        catch (Exception ex)
        {
            Log.e("CLASE","ERROR_CATCH",ex);
        }



    }

    /**
     * The bit rate passed to setVideoEncodingBitRate. onActivityResult for 1001 sets it to the
     * AppSettings maximum or minimum, depending on the chosen quality.
     */
    private Integer videoBitRate = AppSettings.maxVideoBytes;
    /**
     * True from startRecordingIfPermitted until a stop path clears it. The recording failure paths
     * reset it to false so that a later request can start again.
     */
    Boolean recordingActive = false;
    /**
     * Stays true while capture is being set up, so the onPause caused by the settings screen or
     * the system capture dialog does not stop the recording. openVideoSettings sets it to true,
     * and it turns false once the recorder starts after consent.
     */
    private Boolean projectionStarting = true;
    /**
     * String flags returned by the settings screen. Only the exact values SONIDO_VIDEO_ON and
     * VIDEO_COMPRIMIDO_ON turn on the microphone and the H264 encoder in prepareRecorder, so a
     * null extra counts as off.
     */
    private String audioSetting = "SONIDO_VIDEO_OFF", compressedSetting = "VIDEO_COMPRIMIDO_OFF";
    EditText userTextField = null;
    private RewardedAd rewardedAdPrimary, rewardedAdSecondary;
    /**
     * Holds ERROR until prepareRecorder builds the output path; showSavedVideoDialog prints
     * whatever it holds.
     */
    String videoFilePath="ERROR";
    boolean consentRequested = false;
    ConsentForm consentForm;
    ConsentInformation consentInformation;
    AdsController adsController;

    /**
     * Starts an asynchronous refresh of the consent status, whose result goes to
     * ConsentUpdateListener. consentRequested records whether the request came from the menu
     * (true) or from onCreate (false).
     */
    public void requestConsent(boolean requestedByUser) {

        consentRequested = requestedByUser;

        // Uses the static instance, so onCreate must have set it first.
        consentInformation = ConsentInformation.getInstance(instance);
        String[] publisherIds = {"YOUR_PUBLISHER_ID"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(this));


    }

    public void openPrivacyPolicy(boolean alReiniciar, boolean sitioWebALaTienda) {
        // Opens the policy page in whichever app handles ACTION_VIEW. If no app can, startActivity
        // throws and the error is only logged.
        try {

            String urlPrivacidad = "http://studio.example/privacypolicy.html";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrivacidad));
            startActivity(intent);


        }catch (Exception ex)
        {
            Log.e("CLASE","ERROR_CATCH",ex);
        }
    }

    /**
     * Shows the rewarded-video menu and records it as shown. showPromptIfDue then treats the video
     * prompt as seen and only repeats it in rotation.
     */
    private void markVideoMenuShown()
    {
        showVideoAdsMenu();

        SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferencesHandler.edit();
        editor.putString("menuVideo","ESTADO_MOSTRADO");

        // commit writes synchronously, so the state is stored before the next prompt check reads
        // it.
        editor.commit();

    }

    /**
     * Configures mediaRecorder for one recording. It picks a public folder and builds a numbered
     * file path, then sets the sources, format, encoders, size, bit rate, orientation and limits
     * before prepare. MediaRecorder needs this order: sources before the output format, the format
     * before the encoders, size and file, and prepare last. It runs only on Lollipop and later,
     * after onActivityResult for 1001 has set audioSetting, compressedSetting and videoBitRate.
     */
    private void prepareRecorder() {

        String videoName;

        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {

                SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferencesHandler.edit();

                DisplayMetrics metrics = new DisplayMetrics();
                // The current window size becomes both the video size and the virtual display
                // size.
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;


                // The next file name is the stored counter plus one; for example, a stored 7 gives
                // a file named 8 plus the mp4 extension. The new value is written back after the
                // folder search whether or not a folder was found, but not when prepare throws.
                Integer videoNameCounter = Integer.valueOf(Preferences.getVideoNameCounter(getApplicationContext()));

                videoNameCounter++;

                videoName = videoNameCounter.toString();

                Boolean validDownloadDirectory = true;

                // AppSettings.downloadDir is shared state. It ends as the first candidate that is
                // a directory, tried in this order: Downloads, DCIM, Movies, Documents, shared,
                // DCIM/Camera, and finally a DCIM path built from the external storage root.
                AppSettings.downloadDir = Environment.DIRECTORY_DOWNLOADS;

                // Try a list of public folders until one exists
                if (!new File(Environment.getExternalStoragePublicDirectory(AppSettings.downloadDir).getAbsolutePath()).isDirectory())
                {
                    AppSettings.downloadDir = Environment.DIRECTORY_DCIM;
                    if (!new File(Environment.getExternalStoragePublicDirectory(AppSettings.downloadDir).getAbsolutePath()).isDirectory())
                    {
                        AppSettings.downloadDir  = Environment.DIRECTORY_MOVIES;
                        if (!new File(Environment.getExternalStoragePublicDirectory(AppSettings.downloadDir).getAbsolutePath()).isDirectory())
                        {
                            AppSettings.downloadDir = Environment.DIRECTORY_DOCUMENTS;
                            if (!new File(Environment.getExternalStoragePublicDirectory(AppSettings.downloadDir).getAbsolutePath()).isDirectory())
                            {
                                AppSettings.downloadDir = "shared";
                                if (!new File(Environment.getExternalStoragePublicDirectory(AppSettings.downloadDir).getAbsolutePath()).isDirectory())
                                {
                                    AppSettings.downloadDir = Environment.DIRECTORY_DCIM + "/Camera";
                                    if (!new File(Environment.getExternalStoragePublicDirectory(AppSettings.downloadDir).getAbsolutePath()).isDirectory())
                                    {
                                        // The last step builds a path from the external storage
                                        // root. If that check finds a directory, its Camera
                                        // subfolder is used; otherwise recording is marked
                                        // inactive and the device is reported as not compatible.
                                        AppSettings.downloadDir = Environment.getExternalStorageDirectory() + "/DCIM";
                                        if (!new File(Environment.getExternalStoragePublicDirectory(AppSettings.downloadDir).getAbsolutePath()).isDirectory())
                                        {
                                            recordingActive = false;
                                            Toast.makeText(getApplicationContext(), R.string.mobile_not_compatible, Toast.LENGTH_LONG).show();

                                            validDownloadDirectory = false;
                                        }
                                        else
                                        {
                                            AppSettings.downloadDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera";

                                            new File(Environment.getExternalStoragePublicDirectory(AppSettings.downloadDir).getAbsolutePath().toString());
                                        }

                                    }
                                }
                            }

                        }

                    }
                }

                if(!validDownloadDirectory) {

                    recordingActive = false;
                    Toast.makeText(getApplicationContext(), R.string.mobile_not_compatible, Toast.LENGTH_LONG).show();

                }
                else {


                    // The path is the chosen public folder plus AppSettings.videoFolder, the
                    // counter and AppSettings.mp4Extension; showSavedVideoDialog shows this same
                    // string.
                    videoFilePath = Environment.getExternalStoragePublicDirectory(AppSettings.downloadDir) + AppSettings.videoFolder + videoName + AppSettings.mp4Extension;



                    // The audio source has to be set before setOutputFormat, so the microphone
                    // choice comes first.
                    if("SONIDO_VIDEO_ON".equals(audioSetting)) {
                        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    }

                    // With the SURFACE source, frames come from mediaRecorder.getSurface(), which
                    // createVirtualDisplay gives to the projection as its output.
                    mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    mediaRecorder.setOutputFile(videoFilePath);


                    mediaRecorder.setVideoSize(screenWidth, screenHeight);


                    // H264 is used only when compression is on. If setting it throws, the default
                    // encoder is set instead so prepare can still run.
                    if("VIDEO_COMPRIMIDO_ON".equals(compressedSetting)) {

                        try {

                            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                        }
                        catch (Exception ex)
                        {
                            Log.e("CLASE","ERROR_CATCH",ex);
                            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);

                        }


                    }
                    else
                    {
                        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);

                    }

                    // The audio encoder is set only when an audio source was set above;
                    // MediaRecorder needs the two together.
                    if("SONIDO_VIDEO_ON".equals(audioSetting)) {

                        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    }

                    // A fixed 30 frames per second at the chosen bit rate.
                    mediaRecorder.setVideoEncodingBitRate(videoBitRate);
                    mediaRecorder.setVideoFrameRate(30);
                    // Rotation is read once, while preparing, so a recording keeps the orientation
                    // it started with; for example, rotation 1 gives a hint of 0 degrees.
                    int rotation = getWindowManager().getDefaultDisplay().getRotation();
                    int orientation = orientationHints.get(rotation);
                    mediaRecorder.setOrientationHint(orientation);



                    // Recording is capped at 300000 ms, which is five minutes, and at
                    // AppSettings.diskLimitBytes.
                    mediaRecorder.setMaxDuration(300000);

                    mediaRecorder.setMaxFileSize(AppSettings.diskLimitBytes);


                    // prepare can throw IOException, caught below, for example when the output
                    // file cannot be created.
                    mediaRecorder.prepare();
                }

                editor.putInt("ContadorNombreVideo", videoNameCounter);
                editor.commit();


            }

        }
        catch (IOException e)
        {
            // Only IOException is caught here. Other exceptions reach the caller,
            // startRecordingIfPermitted, which resets recordingActive and shows the same message.
            recordingActive = false;

            Toast.makeText(getApplicationContext(), R.string.mobile_not_compatible, Toast.LENGTH_LONG).show();


            Log.e("CLASE","ERROR_CATCH",e);
        }
    }

    /**
     * Moves a stale or unset no-ads date up to yesterday, so a later addNoAdDays counts a new
     * bonus from today. It compares the stored no-ads year and day with dayOfYear and currentYear
     * from onCreate. For example, with today at day 100 and a stored day 60 of the same year, it
     * stores day 99; a stored day 120 is left alone.
     */
    private void prepareVideoExpiry()
    {

        Log.e("MainActivity","inicializaVideoFechainicializaVideoFechainicializaVideoFechainicializaVideoFechainicializaVideoFechainicializaVideoFechainicializaVideoFecha");


        try {



            int dayOfYearNoAds_int = dayOfYear;

            int yearNoAds_int = currentYear;


            int dayOfYearNoAds = Preferences.getDayOfYearNoAds(getApplicationContext());
            int yearNoAds = Preferences.getYearNoAds(getApplicationContext());


            SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            SharedPreferences.Editor editor = preferencesHandler.edit();

            // An earlier stored year, or a stored day of -1, resets the date to yesterday of this
            // year. On the first day of the year this stores day 0.
            if(yearNoAds_int > yearNoAds || dayOfYearNoAds == -1)
            {

                editor.putInt("dayOfYearNoAds", dayOfYearNoAds_int - 1);
                editor.putInt("yearNoAds", yearNoAds_int);

                editor.commit();

            }

            // yearNoAds still holds the value read before the write above, so this block only runs
            // when the stored date was already in the current year.
            if(yearNoAds_int == yearNoAds)
            {


                if(dayOfYearNoAds < dayOfYearNoAds_int)
                {
                    dayOfYearNoAds_int--;

                    editor.putInt("dayOfYearNoAds", dayOfYearNoAds_int);
                    editor.putInt("yearNoAds", yearNoAds_int);

                    editor.commit();
                }

            }


        } catch (Exception e) {
            Log.e("CLASE","++++++++inicializaVideoFecha CATCH",e);
        }
    }

    /**
     * Makes sure both rewarded slots have an ad loaded or loading. A slot that is null or not yet
     * loaded, including one whose load is still running, gets a new RewardedAd and a new request.
     * Load results go to RewardedAdLoadListener and SecondVideoAdLoadListener, and any error shows
     * the ad-not-available toast.
     */
    final void loadRewardedAds() {

        try {


            if ((rewardedAdPrimary != null && !rewardedAdPrimary.isLoaded()) || rewardedAdPrimary == null)
            {
                rewardedAdPrimary = new RewardedAd(instance, "YOUR_REWARDED_AD_UNIT_ID");

                RewardedAdLoadListener load = new RewardedAdLoadListener(this);

                rewardedAdPrimary.loadAd(new AdRequest.Builder().build(),load);
            }

            if ((rewardedAdSecondary != null && !rewardedAdSecondary.isLoaded()) || rewardedAdSecondary == null)
            {
                rewardedAdSecondary = new RewardedAd(instance, "YOUR_SECONDARY_REWARDED_AD_UNIT_ID");

                SecondVideoAdLoadListener load = new SecondVideoAdLoadListener(this);
                rewardedAdSecondary.loadAd(new AdRequest.Builder().build(),load);
            }


        }
        catch (Exception ex)
        {
            Toast.makeText(this, R.string.ad_not_available, Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Only hides the banner views. They stay loaded, so showAds can bring them back without a new
     * request.
     */
    final void hideAds()
    {
        if (bannerAd != null)
            bannerAd.setVisibility(View.GONE);


        if(bottomBannerAd != null)
            bottomBannerAd.setVisibility(View.GONE);

    }

    /**
     * Fills the same primary slot as loadMenuInterstitial, but with
     * DesktopInterstitialClosedListener. Whichever of the two runs first while the slot is null
     * decides which unit and listener it gets. Failures are swallowed.
     */
    public void loadRewardInterstitial()
    {

        try
        {
            if (interstitialPrimary == null && AppSettings.adsEnabled) {


                interstitialPrimary = new InterstitialAd(this);

                interstitialPrimary.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");


                interstitialPrimary.setAdListener(new DesktopInterstitialClosedListener(this));
                AdRequest adRequest = buildAdRequest();
                interstitialPrimary.loadAd(adRequest);
            }
        }catch (Exception ex)
        {

        }
    }

    /**
     * The second step of starting a recording, after prepareRecorder. Without a projection, it
     * asks for screen-capture consent with request code 1000 and returns; onActivityResult then
     * creates the display and starts the recorder. With a projection, it does both here.
     */
    private void startRecording() {



        try
        {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {

                if (mediaProjection == null) {
                    startActivityForResult(projectionManager.createScreenCaptureIntent(), 1000);
                    return;
                }
                // The display is created first, so it is already drawing into the recorder's
                // surface when start is called.
                virtualDisplay = createVirtualDisplay();
                mediaRecorder.start();


            }
        }
        catch (Exception e)
        {
            recordingActive = false;

            Toast.makeText(getApplicationContext(), R.string.mobile_not_compatible, Toast.LENGTH_LONG).show();


            Log.e("CLASE","ERROR_CATCH",e);
        }

    }

    /**
     * Mirrors the screen into the recorder's input surface at the recorded size and at the density
     * from onCreate. It needs mediaProjection set and mediaRecorder prepared, because getSurface
     * is only valid after prepare. It returns null below Lollipop, and on error after marking
     * recording inactive.
     */
    private VirtualDisplay createVirtualDisplay() {

        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                return mediaProjection.createVirtualDisplay("MainActivity", screenWidth, screenHeight, screenDensityDpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            }

            return null;
        }
        catch (Exception e)
        {
            recordingActive = false;

            Toast.makeText(getApplicationContext(), R.string.mobile_not_compatible, Toast.LENGTH_LONG).show();


            Log.e("CLASE","ERROR_CATCH",e);

            return null;
        }
    }

    /**
     * Releases the virtual display and then ends the projection. With no display it returns
     * without touching the projection.
     */
    private void releaseVirtualDisplay() {

        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                if (virtualDisplay == null) {
                    return;
                }

                virtualDisplay.release();

                stopMediaProjection();
            }
        }
        catch (Exception e)
        {
            Log.e("CLASE","ERROR_CATCH",e);
        }
    }

    /**
     * The callback is unregistered before stop, so ProjectionCallback.onStop does not run for a
     * stop this class started itself. The reference is then dropped, so the next recording asks
     * for consent again.
     */
    private void stopMediaProjection() {

        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaProjection != null)
            {
                mediaProjection.unregisterCallback(projectionCallback);
                mediaProjection.stop();
                mediaProjection = null;
            }

            Log.i("MainActivity", "MediaProjection Stopped");
        }
        catch (Exception e)
        {
            Log.e("CLASE","ERROR_CATCH",e);
        }
    }

    /**
     * Counts the rewarded videos watched today. If the stored day or year differs from today, the
     * count restarts at 1 for today; otherwise it goes up by one. For example, a stored 2 for
     * today becomes 3, while a stored 2 from yesterday becomes 1. The three values are saved
     * together so videosWatchedToday can read them back.
     */
    final void recordVideoWatched() {
        try {


            int yearNoAdsVistosHoy = Preferences.getYearNoAdsVistosHoy(getApplicationContext());
            int dayNoAdsVistosHoy = Preferences.getDayOfYearNoAdsToday(getApplicationContext());
            int videosVistosHoy = Preferences.getVideosWatchedToday(getApplicationContext());


            Calendar calendar = new GregorianCalendar();

            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            currentYear = calendar.get(Calendar.YEAR);



            if(currentYear != yearNoAdsVistosHoy || dayOfYear != dayNoAdsVistosHoy)
            {
                videosVistosHoy = 1;
                dayNoAdsVistosHoy = dayOfYear;
                yearNoAdsVistosHoy = currentYear;
            }
            else
            {
                videosVistosHoy++;
            }


            SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            SharedPreferences.Editor editor = preferencesHandler.edit();

            editor.putInt("dayOfYearNoAdsVistosHoy", dayNoAdsVistosHoy);
            editor.putInt("yearNoAdsVistosHoy", yearNoAdsVistosHoy);
            editor.putInt("videosVistosHoy", videosVistosHoy);

            editor.commit();

        } catch (Exception e) {
            Log.e("CLASE","++++++++CATCH sumarVideoVistoEntero++",e);
        }



    }

    /**
     * Makes both banners visible again if they exist. onResume calls it only while no recording
     * runs, and the lifecycle methods hide the banners again while a bonus is active.
     */
    final void showAds()
    {
        if (bannerAd != null)
        {

            bannerAd.setVisibility(View.VISIBLE);
        }

        if (bottomBannerAd != null)
        {

            bottomBannerAd.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Shows the primary rewarded ad if it is loaded, otherwise the secondary one, with a single
     * RewardedAdCallback. If neither is loaded, it shows a toast and starts loading both, so a
     * later tap can succeed.
     */
    final void showRewardedAd()
    {
        RewardedAdCallback adCallback = new RewardedAdCallback(this);
        boolean isRewardedAdReady = false;

        if(rewardedAdPrimary != null && rewardedAdPrimary.isLoaded())
        {
            isRewardedAdReady = true;

        }
        else if(rewardedAdSecondary != null && rewardedAdSecondary.isLoaded())
        {
            isRewardedAdReady = true;

        }
        if (isRewardedAdReady) {

            if(rewardedAdPrimary != null && rewardedAdPrimary.isLoaded())
                rewardedAdPrimary.show(instance, adCallback);
            else if(rewardedAdSecondary != null && rewardedAdSecondary.isLoaded())
                rewardedAdSecondary.show(instance, adCallback);
        }
        else {
            Toast.makeText(instance, R.string.ad_not_available, Toast.LENGTH_SHORT).show();
            loadRewardedAds();
        }
    }

    /**
     * Reads the count saved by recordVideoWatched and returns it only if it was saved today. Any
     * other day gives 0, so the count resets at midnight without any write.
     */
    private int videosWatchedToday() {
        int yearNoAdsVistosHoy = Preferences.getYearNoAdsVistosHoy(getApplicationContext());
        int dayNoAdsVistosHoy = Preferences.getDayOfYearNoAdsToday(getApplicationContext());
        int videosVistosHoy = Preferences.getVideosWatchedToday(getApplicationContext());


        Calendar calendar = new GregorianCalendar();

        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int thisYear = calendar.get(Calendar.YEAR);

        Log.e("videosVistosHoy","videosVistosHoy: "+ videosVistosHoy);

        if(thisYear != yearNoAdsVistosHoy || today != dayNoAdsVistosHoy)
        {
            return 0;
        }

        return videosVistosHoy;
    }

    /**
     * Pushes the stored no-ads day forward by the given number of days, with one year wrap at 365.
     * For example, day 350 plus 30 gives 380, stored as day 15 of the next year.
     * prepareVideoExpiry and isAdsDisabledByVideo move a past date up to yesterday, so the added
     * days count from today. Every year is treated as 365 days, as in daysRemainingBonus.
     */
    void addNoAdDays(int tiempoEnDias)
    {

        try {

            int yearNoAds = Preferences.getYearNoAds(getApplicationContext());
            int dayOfYearNoAds = Preferences.getDayOfYearNoAds(getApplicationContext());


            Log.e("VideoAdsRewardedMenu", "sumarTiempoSinPublicidad dayOfYearNoAds: " + dayOfYearNoAds);

            Log.e("VideoAdsRewardedMenu", "sumarTiempoSinPublicidad tiempoEnDias: " + tiempoEnDias);


            dayOfYearNoAds = dayOfYearNoAds + tiempoEnDias;
            Log.e("CLASE", "++++++++++sumarTiempoSinPublicidad dayOfYearNoAds: " + dayOfYearNoAds);

            if(dayOfYearNoAds > 365)
            {
                dayOfYearNoAds = dayOfYearNoAds - 365;

                yearNoAds++;
            }



            SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            SharedPreferences.Editor editor = preferencesHandler.edit();

            editor.putInt("dayOfYearNoAds", dayOfYearNoAds);
            editor.putInt("yearNoAds", yearNoAds);



            editor.commit();


        } catch (Exception e) {
            Log.e("CLASE","++++++++CATCH sumarTiempoSinPublicidad++",e);
        }



    }

    /**
     * Relaunches the given activity's class with the restart extra and finishes the current one.
     * onResume reads that extra and skips the usual prompt check.
     */
    public static void restartWithFlag(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("NO_INTERTITIALS_AL_REINICIAR_TEXTO", "NO_INTERTITIALS_AL_REINICIAR_TEXTO");
        intent.setClass(activity, activity.getClass());
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The single entry point for recording, working as a toggle. When idle, it hides the banners
     * and opens VideoPrefs for request 1001, whose result starts the permission and capture chain.
     * When recording, showSavedVideoDialog stops the recording and announces the file, and the
     * banners return. projectionStarting is set first, so the pause caused by the screen that
     * opens does not stop anything.
     */
    private void openVideoSettings() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                projectionStarting = true;

                if(!recordingActive)
                {
                    hideAds();
                    Intent startIntent = new Intent(this, VideoPrefs.class);
                    startActivityForResult(startIntent, 1001);
                }
                else
                {
                    showSavedVideoDialog();


                    showAds();
                }



            } else {
                Toast.makeText(getApplicationContext(), 2131624069, Toast.LENGTH_LONG).show();


            }
        }
        catch (Exception e)
        {
            recordingActive = false;

            Toast.makeText(getApplicationContext(), R.string.mobile_not_compatible, Toast.LENGTH_LONG).show();


            Log.e("CLASE","ERROR_CATCH",e);
        }

    }

    /**
     * Returns false when ads should not appear: while a video bonus is active (checked only when
     * checkVideoBonus is true), or in 2019 before day extraDays + 7. For example, with extraDays
     * 1, days 1 to 7 of 2019 are blocked and day 8 is not; in any other year only the bonus
     * counts. Errors fall back to true. It also refreshes dayOfYear and currentYear, and through
     * isAdsDisabledByVideo it may rewrite the stored no-ads day.
     */
    public boolean canShowAds(int extraDays, boolean checkVideoBonus)
    {
        try {

            Calendar calendar = new GregorianCalendar();

            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            currentYear = calendar.get(Calendar.YEAR);

            if ((checkVideoBonus && isAdsDisabledByVideo()) || (currentYear == 2019 && dayOfYear < extraDays + 7))
            {
                return false;
            }

            return true;

        } catch (Exception ex) {
            Log.e("CLASE","++++++++showAds",ex);

            return true;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.options_menu, menu);

            if (AppSettings.inEu == false) {

                try {

                    MenuItem itemLL = menu.findItem(R.id.refresh_ad);
                    if (itemLL != null)
                        itemLL.setVisible(false);

                } catch (Exception ex) {
                    Log.e("MainActivity", "Error al crear menu", ex);

                }

            }
        }
        catch (Exception ex)
        {
            Log.e("MainActivity", "Error al crear menu",ex);

        }

        return true;
    }

    /**
     * Dispatches menu items by id. The settings item may show an interstitial first; the other
     * items open screens, dialogs, store pages or sharing, or rerun the consent request. Handled
     * items return true, except the video item, which returns false after opening video settings.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The "desktopourapps" id is resolved by name
        Class idClass = R.id.class;

        // The loop scans every field of R.id. If none is named desktopourapps, ourAppsId stays
        // -100, and because resource ids are positive, that branch then matches no item.
        Field[] fields = idClass.getDeclaredFields();

        int ourAppsId = -100;



        for(Field field:fields) {

            if("desktopourapps".equals(field.getName()))
            {

                try {

                    ourAppsId = field.getInt(null);


                } catch (IllegalArgumentException e) {
                    Log.e("CLASE","ERROR_CATCH",e);
                } catch (IllegalAccessException e) {
                    Log.e("CLASE","ERROR_CATCH",e);
                }


            }

        }

        int itemSelected = item.getItemId();

        // The full and small menu variants share each handler.
        if(itemSelected == R.id.menu_video || itemSelected == R.id.small_menu_video) {
            openVideoSettings();

            return false;
        }

        if ((itemSelected == R.id.configuration || itemSelected == R.id.small_configuration))
        {

            // An interstitial is shown only when it is loaded, canShowAds allows it and both flags
            // are set. AppSettings.lastPromptMinute records the minute for showPromptIfDue's
            // throttle. Otherwise the settings screen opens at once and an interstitial is
            // preloaded for next time.
            if (interstitialPrimary != null && interstitialPrimary.isLoaded() && canShowAds(1,true) && AppSettings.interstitialAllowed  && AppSettings.adsEnabled) {
                // Show the ad.

                AppSettings.lastPromptMinute = currentMinute;
                // This branch only shows the ad; it does not start the Preferences screen itself.
                interstitialPrimary.show();
            }
            else if (interstitialSecondary != null && interstitialSecondary.isLoaded() && canShowAds(1,true) && AppSettings.interstitialAllowed  && AppSettings.adsEnabled) {
                // Show the ad.

                AppSettings.lastPromptMinute = currentMinute;
                interstitialSecondary.show();
            }

            else
            {

                AppSettings.interstitialAllowed = true;

                if (!AppSettings.menuInterstitialFailed)
                    loadMenuInterstitial();
                else
                    loadExitInterstitial();

                Intent startIntent = new Intent(this, Preferences.class);

                startActivity(startIntent);
            }

            return true;

        }
        else if (itemSelected == R.id.user_text || itemSelected == R.id.small_user_text) {
            showUserTextDialog();
            return true;
        }
        else if(itemSelected == R.id.wallpaper)
        {

            try {

                // The direct chooser for this app's own live wallpaper needs API 16. If it fails,
                // or the device is older, the general live-wallpaper chooser opens, and if that
                // also fails a new DesktopActivity starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(this, Wallpaper.class));
                        startActivity(intent);
                        return true;
                    } catch (Exception e)
                    {
                        Log.e("CLASE","ERROR_CATCH",e);
                    }
                }

                Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                startActivity(intent);
            } catch (Exception ex)
            {
                Log.e("CLASE","ERROR_CATCH",ex);
                Intent startIntent = new Intent(this, DesktopActivity.class);
                startActivity(startIntent);
            }


            return true;
        }
        else if (itemSelected == 2131296328 && canShowAds(1, false)) {
            loadInterstitial();
            return true;
        }
        else if (itemSelected == 2131296323 && canShowAds(1, false)) {
            loadInterstitial();
            return true;
        }
        else if(itemSelected == R.id.desktopprivacypolicy)
        {
            openPrivacyPolicy(false, false);

            return true;
        }

        else if (itemSelected == R.id.share_app || itemSelected == R.id.small_share_app) {
            shareApp();
            return true;
        }
        else if(itemSelected == R.id.gotourl)
        {
            // Opens this app's store page and then stores rateIt as -100. showPromptIfDue adds one
            // per non-prompt call, so the rate, share and video prompts stay off for 101 such
            // calls before the counter reaches 1.
            String urlTienda = "https://play.google.com/store/apps/details?id="+packageName;

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlTienda));

            startActivity(intent);

            SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            SharedPreferences.Editor editor = preferencesHandler.edit();

            editor.putInt("rateIt", -100);

            editor.commit();

            return true;
        }
        else if (itemSelected == R.id.menu_finish) {
            paused = true;

            finish();
            return true;
        }
        else if (itemSelected == R.id.moreapps) {

            String urlTienda = "https://play.google.com/store/apps/developer?id=Example+Studio";

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlTienda));

            startActivity(intent);
            return true;
        }
        else if (itemSelected == R.id.refresh_ad) {
            // A consent refresh started by the user; the true flag is kept in consentRequested.
            requestConsent(true);

            return true;
        }
        else if(itemSelected == R.id.menu_give_up)
        {

            markVideoMenuShown();

            return true;

        }
        else if (itemSelected == ourAppsId)
        {
            // The developer page opens only when currentYear is at least 2019 and dayOfYear is at
            // least 7; the item counts as handled either way.
            if(currentYear >= 2019 && dayOfYear >= 7) {

                String urlTienda = "https://play.google.com/store/apps/developer?id=Example+Studio";



                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlTienda));

                startActivity(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Loads the timed interstitial once while ads are allowed, with results going to
     * DesktopVideoAdListener. Errors are swallowed.
     */
    public void loadInterstitial()
    {
        if(canShowAds(1, false) && AppSettings.adsEnabled)
        {
            try {
                if (interstitialTimed== null)
                {
                    interstitialTimed = new InterstitialAd(this);
                    interstitialTimed.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");


                    interstitialTimed.setAdListener(new DesktopVideoAdListener(this));
                    AdRequest adRequest = buildAdRequest();
                    interstitialTimed.loadAd(adRequest);
                }
            } catch (Exception ex) {

            }


        }

    }

    /**
     * Preloads the primary slot that the settings item shows, with DesktopInterstitialListener.
     * onResume, loadAds and the settings item call it while AppSettings.menuInterstitialFailed is
     * false.
     */
    public void loadMenuInterstitial()
    {

        try
        {
            if (interstitialPrimary == null && AppSettings.adsEnabled) {


                interstitialPrimary = new InterstitialAd(this);
                interstitialPrimary.setAdUnitId("YOUR_MENU_INTERSTITIAL_AD_UNIT_ID");

                interstitialPrimary.setAdListener(new DesktopInterstitialListener(this));
                AdRequest adRequest = buildAdRequest();
                interstitialPrimary.loadAd(adRequest);
            }
        }catch (Exception ex)
        {

        }
    }

    /**
     * Fills the secondary slot instead once AppSettings.menuInterstitialFailed is set; its results
     * go to DesktopAdClosedListener.
     */
    public void loadExitInterstitial()
    {

        try
        {
            if (interstitialSecondary == null && AppSettings.adsEnabled) {


                interstitialSecondary = new InterstitialAd(this);
                interstitialSecondary.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");




                interstitialSecondary.setAdListener(new DesktopAdClosedListener(this));
                AdRequest adRequest = buildAdRequest();
                interstitialSecondary.loadAd(adRequest);
            }
        }catch (Exception ex)
        {
            Log.e("CLASE","ERROR_CATCH",ex);
        }
    }

    /**
     * Shows an editable dialog prefilled with the saved user text. Saving and cancelling are
     * handled by UserTextConfirmClickListener, UserTextEditorActionListener and
     * UserTextDialogCancelListener. Banners are hidden and paused is set while the dialog is open.
     */
    private void showUserTextDialog() {

        try {
            hideAds();

            int typedTextLength = 0;

            String prefUserText = "";

            prefUserText = Preferences.getUserText(this);


            paused = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.desktop_prompt_title);
            userTextField = new EditText(this);
            userTextField.setInputType(InputType.TYPE_CLASS_TEXT);
            userTextField.setText(prefUserText);

            typedTextLength = prefUserText.length();

            userTextField.setSelection(typedTextLength);
            InputFilter[] FilterArray = new InputFilter[1];
            // Input is capped at AppSettings.maxUserTextLength characters, and the cursor starts at
            // the end of the saved text.
            FilterArray[0] = new InputFilter.LengthFilter(AppSettings.maxUserTextLength);



            userTextField.setFilters(FilterArray);



            try {
                userTextField.setOnEditorActionListener(new UserTextEditorActionListener(this));
            }catch (Exception ex)
            {

                Log.e("CLASE","ERROR_CATCH",ex);
            }

            InputMethodManager imm = (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is forced open before the dialog shows, so the user can type at once;
            // onPause hides it again using this field's window token.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

            builder.setView(userTextField);





            builder.setPositiveButton(R.string.accept_dialog, new UserTextConfirmClickListener(this));


            builder.setOnCancelListener(new UserTextDialogCancelListener(this));


            builder.show();

        }
        catch (Exception ex)
        {
            Log.e("CLASE","ERROR_CATCH",ex);
        }

    }

    /**
     * Opens a share chooser whose base entry is an email intent, with explicit text/plain intents
     * for a fixed list of messaging and social packages added as extra entries. It first stores
     * menuShare as ESTADO_PULSADO, and that value stops showPromptIfDue from showing the share
     * prompt again.
     */
    public void shareApp() {





        SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor preferencesEditor = preferencesHandler.edit();

        preferencesEditor.putString("menuShare", "ESTADO_PULSADO");

        preferencesEditor.commit();




        final Resources resources = getResources();

        final Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);

        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.just_check_this_app)+" https://play.google.com/store/apps/details?id=" + getPackageName());

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text) + ' ' + getString(R.string.app_name) +  " ... ");

        emailIntent.setType("message/rfc822");


        PackageManager pm = getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        Intent openInChooser = Intent.createChooser(emailIntent, resources.getString(R.string.app_name));

        // Every installed app that handles ACTION_SEND with text/plain is checked by package name.
        // The local packageName here shadows the field of the same name.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // A package whose name contains android.email becomes the email intent's target, so
            // the chooser's base entry goes straight to that app.
            if(packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
            }
            else if(packageName.contains("com.twitter.android") || packageName.contains("com.facebook.katana")  || packageName.contains("com.whatsapp") ||  packageName.contains("android.gm") ||
                    packageName.contains("jp.naver.line.android") || packageName.contains("com.viber.voip") || packageName.contains("com.tencent.mm") || packageName.contains("org.telegram.messenger") || packageName.contains("android.email")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");




                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text) + ' ' + getString(R.string.app_name) +  " ... ");

                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.just_check_this_app)+" https://play.google.com/store/apps/details?id=" + getPackageName());

                // LabeledIntent keeps each app's own label and icon in the chooser.
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));

            }
        }



        // EXTRA_INITIAL_INTENTS places the listed apps ahead of the targets that resolve the email
        // intent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(openInChooser);


    }

    /**
     * Decides on resume whether to show a prompt. minuteEntry 100 opens the text dialog.
     * Otherwise, when the rateIt counter is between 1 and 10 and the minute throttle allows it,
     * one prompt is picked: never-shown prompts first, then the next one in rotation that was not
     * the last shown. If none fits, the counter rises and the video menu shows unless a bonus is
     * active. In every other case the counter just moves on.
     */
    private void showPromptIfDue() {

        try {


            rateCount = Preferences.getRateIt(getApplicationContext());

            menuLastState = Preferences.getAutoAd(getApplicationContext());


            minuteEntry = Preferences.getMinuteEntrySetting(getApplicationContext());


            promptDelayMillis = 1000;


                int videosVistosHoy = Preferences.getVideosWatchedToday(getApplicationContext());

                // minuteEntry 100 takes priority over the rate, video and share prompts. It sets
                // AppSettings.promptPending, copies AppSettings.lastPromptMinute into "minutoEntry"
                // and opens the text dialog.
                if(minuteEntry == 100 )
                {
                    AppSettings.promptPending = true;

                    SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = preferencesHandler.edit();
                    editor.putInt("minutoEntry", AppSettings.lastPromptMinute);
                    editor.commit();

                    showUserTextDialog();


                }
                else if (rateCount >= 1 && rateCount <= 10 && (AppSettings.lastPromptMinute == -1 || currentMinute - AppSettings.lastPromptMinute > 2 || (currentMinute - AppSettings.lastPromptMinute) < 0)) {


                    // Reached only when rateIt is 1..10 and AppSettings.lastPromptMinute is -1,
                    // more than 2 minutes old, or from a later minute because the hour wrapped. For
                    // example, last 10 and now 12 gives a difference of 2 and nothing is shown;
                    // last 58 and now 1 gives -57 and a prompt is shown. Stamping the minute here
                    // starts the next window.
                    AppSettings.lastPromptMinute = currentMinute;


                    String menuRateState = Preferences.getMenuRate(getApplicationContext());
                    String menuVideoState = Preferences.getMenuVideo(getApplicationContext());
                    String menuShareState = Preferences.getMenuShare(getApplicationContext());
                    // This local shadows the field menuLastState read above. The label chosen
                    // below is saved under menuLast at the end, so the next call avoids repeating
                    // it.
                    String menuLastState = Preferences.getMenuLast(getApplicationContext());


                    // ESTADO_NO marks a prompt that was never shown, and these go first, in the
                    // order rate, video, share. The video prompt also needs fewer than 3 videos
                    // watched today.
                    if("ESTADO_NO".equals(menuRateState))
                        showRateDialog();
                    else if("ESTADO_NO".equals(menuVideoState) && videosVistosHoy < 3)
                        markVideoMenuShown();
                    else if("ESTADO_NO".equals(menuShareState))
                        showShareDialog();
                    else if("ESTADO_MOSTRADO".equals(menuRateState) && !menuLastState.equals("menuRate") && !menuLastState.equals("menuVideo") && !"ESTADO_PULSADO".equals(menuRateState)) {
                        showRateDialog();
                        menuLastState = "menuRate";
                    }
                    else if("ESTADO_MOSTRADO".equals(menuVideoState) && !menuLastState.equals("menuVideo") && !"ESTADO_PULSADO".equals(menuVideoState) && videosVistosHoy < 3) {

                            markVideoMenuShown();
                            menuLastState = "menuVideo";

                    }
                    else if("ESTADO_MOSTRADO".equals(menuShareState) && !menuLastState.equals("menuShare") && !"ESTADO_PULSADO".equals(menuShareState)) {
                        showShareDialog();
                        menuLastState = "menuShare";
                    }
                    else
                    {


                        // When nothing else fits, the counter goes up and the video menu shows,
                        // unless a bonus already hides ads.
                        boolean adsDisabledByVideo = isAdsDisabledByVideo();

                        if(!adsDisabledByVideo) {

                            rateCount++;

                            SharedPreferences preferencesHandler3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor preferencesEditor3 = preferencesHandler3.edit();
                            preferencesEditor3.putInt("rateIt", rateCount);
                            preferencesEditor3.commit();


                            markVideoMenuShown();

                        }


                    }




                    SharedPreferences preferencesHandler4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor preferencesEditor4 = preferencesHandler4.edit();
                    preferencesEditor4.putString("menuLast", menuLastState);
                    preferencesEditor4.commit();


                } else {
                    // Restart without dialogs

                    if (rateCount >= 10) {
                        // Outside the window the counter cycles: each call adds one, and a value
                        // of 10 or more drops to -5. For example, 10 becomes -5, and six more
                        // calls bring it back to 1.
                        rateCount = -5;
                    } else {
                        rateCount++;
                    }

                    SharedPreferences preferencesHandler2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor preferencesEditor2 = preferencesHandler2.edit();
                    preferencesEditor2.putInt("rateIt", rateCount);
                    preferencesEditor2.commit();
                }


        } catch (Exception ex) {
            Log.e("CLASE","ERROR_CATCH",ex);

            canShowAds(1, false);
        }


    }

    /**
     * Shows the rate prompt when canShowAds(0,false) allows it. Before the dialog opens, it bumps
     * rateIt and marks menuRate as shown. The RateApp listeners handle the yes, exit and cancel
     * actions.
     */
    public void showRateDialog()
    {
        try {

            if(canShowAds(0, false)) {
                rateCount++;

                SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor preferencesEditor = preferencesHandler.edit();
                preferencesEditor.putInt("rateIt", rateCount);
                preferencesEditor.putString("menuRate", "ESTADO_MOSTRADO");
                preferencesEditor.commit();

                AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                builder.setTitle(instance.getString(R.string.menu_title))
                        .setMessage(instance.getString(R.string.rate_install_text))
                        .setPositiveButton(instance.getString(R.string.yes_rate_it), new RateAppPositiveClickListener(this))
                        .setNegativeButton(instance.getString(R.string.exit_text), new RateAppNegativeClickListener(this)).setOnCancelListener(new RateAppCancelListener(this));

                builder.show();
            }

        } catch (Exception ex) {
            Log.e("CLASE","ERROR_CATCH",ex);

        }




    }

    /**
     * The same pattern as showRateDialog, for the share prompt: the counter goes up, menuShare is
     * marked as shown, and then the dialog opens.
     */
    public void showShareDialog()
    {

        try {

            if(canShowAds(0, false)) {
                rateCount++;

                SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor preferencesEditor = preferencesHandler.edit();

                preferencesEditor.putString("menuShare", "ESTADO_MOSTRADO");

                preferencesEditor.putInt("rateIt", rateCount);

                preferencesEditor.commit();

                AlertDialog.Builder builder2 = new AlertDialog.Builder(instance);
                builder2.setTitle(instance.getString(R.string.desktop_share_title))
                        .setMessage(instance.getString(R.string.share_install_rate_text))
                        .setPositiveButton(instance.getString(R.string.yes_share), new ShareClickListener(this))
                        .setNegativeButton(instance.getString(R.string.exit_text), new ShareNegativeClickListener(this)).setOnCancelListener(new ShareCancelListener(this));

                builder2.show();
            }

        }catch (Exception ex)
        {
            Log.e("CLASE","ERROR_CATCH",ex);
        }


    }

    /**
     * Builds the follow-up video-bonus dialog and restarts rewarded-ad loading so the watch button
     * has an ad ready. With recordVideo false, it shows a general message plus any days left.
     * Otherwise the text depends on how many videos were watched today; for fewer than 3, it
     * stores the next bonus size in diasSinAnuncios: 30 days after none, 60 after one, 90 after
     * two.
     */
    public void showVideoExitDialog(boolean recordVideo)
    {

        try {

            loadRewardedAds();

            SharedPreferences preferencesHandler4 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor preferencesEditor4 = preferencesHandler4.edit();

            String mensajeFinal = "";


            AppSettings.rewardGranted = false;

            int videosWatchedInt = videosWatchedToday();


            if(!recordVideo) {
                mensajeFinal = getString(R.string.video_exit_menu_any_video);


                int diasRestantes = daysRemainingBonus();
                if(diasRestantes > 0) {

                    mensajeFinal += getString(R.string.proceding_from_video_more_to_go) + " " + diasRestantes + " " + getString(R.string.days_remaining);
                }
            }
            else if(videosWatchedInt < 3)
            {

                mensajeFinal = getString(2131624073);



                switch (videosWatchedInt)
                {
                    case 0:

                        int diasRestantes = daysRemainingBonus();
                        if(diasRestantes > 0) {

                            mensajeFinal += getString(R.string.proceding_from_video_more_to_go) + " " + diasRestantes + " "+getString(R.string.days_remaining);
                        }

                        mensajeFinal +=getString(R.string.video_exit_menu_one_video);

                        preferencesEditor4.putInt("diasSinAnuncios", 30);


                        preferencesEditor4.commit();

                        String msg = "MENUExit dias: "+ 30 +"videos vistos: "+videosWatchedInt;
                        Log.e("VideoAdsRewardedMenu",msg);

                        break;
                    case 1:



                        diasRestantes = daysRemainingBonus();
                        if(diasRestantes > 0) {

                            mensajeFinal += getString(R.string.proceding_from_video_more_to_go) + " " + diasRestantes + " " + getString(R.string.days_remaining);
                        }


                        mensajeFinal +=getString(R.string.video_exit_menu_one_video);

                        preferencesEditor4.putInt("diasSinAnuncios", 60);


                        preferencesEditor4.commit();

                         msg = "MENUExit dias: "+ 60 +"videos vistos: "+videosWatchedInt;
                        Log.e("VideoAdsRewardedMenu",msg);

                        break;
                    case 2:

                        diasRestantes = daysRemainingBonus();
                        if(diasRestantes > 0) {

                            mensajeFinal += getString(R.string.proceding_from_video_more_to_go) + " " + diasRestantes + " " + getString(R.string.days_remaining);
                        }


                        mensajeFinal +=getString(R.string.video_exit_menu_last_wathc_one_video);

                        preferencesEditor4.putInt("diasSinAnuncios", 90);


                        preferencesEditor4.commit();

                         msg = "MENUExit dias: "+ 90 +"videos vistos: "+videosWatchedInt;
                        Log.e("VideoAdsRewardedMenu",msg);

                        break;
                    case 3:

                        diasRestantes = daysRemainingBonus();
                        if(diasRestantes > 0) {

                            mensajeFinal += getString(R.string.proceding_from_video_more_to_go) + " " + diasRestantes + " " + getString(R.string.days_remaining_last_year);
                        }

                        mensajeFinal +=getString(R.string.accept_free_year);


                        preferencesEditor4.putInt("diasSinAnuncios", 90);


                        preferencesEditor4.commit();

                         msg = "MENUExit dias: "+ 90 +"videos vistos: "+videosWatchedInt;
                        Log.e("VideoAdsRewardedMenu",msg);


                        break;
                    default:

                        mensajeFinal +=getString(R.string.video_exit_menu_one_video);

                        diasRestantes = daysRemainingBonus();
                        if(diasRestantes > 0) {

                            mensajeFinal += getString(R.string.proceding_from_video_more_to_go) + " " + diasRestantes + " " + getString(R.string.days_remaining);
                        }

                        msg = "MENUExit dias: "+ 30 +"videos vistos: "+videosWatchedInt;
                        Log.e("VideoAdsRewardedMenu",msg);

                        break;


                }

            }
            else
            {
                int diasRestantes = daysRemainingBonus();
                if(diasRestantes > 0) {

                    mensajeFinal += getString(R.string.proceding_from_video_more_to_go) + " " + diasRestantes + " " + getString(R.string.days_remaining);
                }
                mensajeFinal +=getString(R.string.video_exit_menu_all_watched);
            }




            AlertDialog alertDialog2 = new AlertDialog.Builder(this).create();
            alertDialog2.setTitle(instance.getString(R.string.video_exit_menu_title));
            alertDialog2.setMessage(mensajeFinal);

            // The watch button goes to VideoAdResultClickListener; exit and cancel go to the
            // menu-exit listeners.
            alertDialog2.setButton(AlertDialog.BUTTON_POSITIVE, instance.getString(R.string.watch_ad), new VideoAdResultClickListener(this));
            alertDialog2.setButton(AlertDialog.BUTTON_NEGATIVE, instance.getString(R.string.exit_text), new VideoAdsMenuExitClickListener(this));

            alertDialog2.setOnCancelListener(new VideoAdsMenuExitCancelListener(this));
            alertDialog2.show();


            // Dialog buttons exist only after show, so the watch button is disabled after show
            // once 3 videos have been watched today.
            if(videosWatchedInt >= 3) {
                Button finishButton = alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE);
                finishButton.setEnabled(false);
            }




        } catch (Exception e) {
            Log.e("MainActivity", "ERROR_CATCH videoAdsRewardedMenuExit",e);

        }
    }

    /**
     * Builds the main video-bonus menu and restarts rewarded-ad loading. A first-run flag gives
     * the first-run text, and three or more videos today give the all-watched text with the watch
     * button disabled. Otherwise the text depends on today's count, and the bonus for the next
     * video is stored in diasSinAnuncios: 30, 60 or 90 days for 0, 1 or 2 videos.
     */
    public void showVideoAdsMenu() {

        try {

            loadRewardedAds();
            String menuMessage = "";

            int videosWatchedInt = videosWatchedToday();

            Preferences.hasWatchedVideo(instance);
            boolean firstVideoWatched = Preferences.isFirstVideo(instance);

            if(firstVideoWatched)
            {
                menuMessage =getString(R.string.first_run_menu);
            }
            else if(videosWatchedInt >= 3)
            {
                int diasRestantes = daysRemainingBonus();

                if(diasRestantes > 0) {
                    menuMessage += getString(R.string.proceding_from_video_more_to_go) + " " + diasRestantes + " " + getString(R.string.days_remaining);
                }

                menuMessage +=getString(R.string.video_exit_menu_all_watched);

            }
            else {

                // AppSettings.videoBonusExpired is set in onCreate when an earlier bonus has run
                // out. It clears "haVistoVideo" and shows the menu as if no video had been watched
                // today.
                if(AppSettings.videoBonusExpired)
                {

                    SharedPreferences preferencesHandler3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor preferencesEditor3 = preferencesHandler3.edit();

                    preferencesEditor3.putBoolean("haVistoVideo", false);

                    preferencesEditor3.commit();

                    videosWatchedInt = 0;


                }

                int daysWithoutAds = 30;



                switch (videosWatchedInt) {
                    case 0:



                        // With no video today, the message depends on whether an earlier bonus
                        // expired, days are still left, or neither; each case then gets the
                        // first-run text appended.
                        if(AppSettings.videoBonusExpired && daysRemainingBonus() <= 0) {
                            menuMessage = getString(R.string.menu_message_start) + getString(R.string.menu_message_upper);

                        }
                        else if(daysRemainingBonus() > 0)
                        {


                            menuMessage = getString(R.string.proceding_from_video_more_to_go) + " " + daysRemainingBonus() + " " + getString(R.string.days_remaining);


                            menuMessage += getString(R.string.menu_message_upper);


                        }
                        else
                        {
                            menuMessage = getString(R.string.menu_message_upper);

                        }

                                menuMessage +=getString(R.string.first_run_menu);


                                break;
                    case 1:



                        int diasRestantes = daysRemainingBonus();
                        if(diasRestantes > 0) {

                            menuMessage += getString(R.string.proceding_from_video_more_to_go) + " " + diasRestantes + " " + getString(R.string.days_remaining);
                        }

                        menuMessage += getString(R.string.proceding_from_video_one_more_for_ads);


                        daysWithoutAds = 60;


                        break;
                    case 2:



                        diasRestantes = daysRemainingBonus();
                        if(diasRestantes > 0) {

                            menuMessage += getString(R.string.proceding_from_video_more_to_go) + " " + diasRestantes + " " + getString(R.string.days_remaining_last_year);
                        }

                        menuMessage += getString(R.string.proceding_from_video_last_watch_one_more);

                        daysWithoutAds = 90;


                        break;
                    default:

                        diasRestantes = daysRemainingBonus();
                        if(diasRestantes > 0) {

                            menuMessage += getString(R.string.proceding_from_video_more_to_go) + " " + diasRestantes + " " + getString(R.string.days_remaining);
                        }

                        menuMessage += getString(R.string.video_exit_menu_all_watched);

                        break;



                }

                Log.e("VideoAdsRewardedMenu", "MENU dias: " + daysWithoutAds);

                SharedPreferences preferencesHandler5 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor preferencesEditor5 = preferencesHandler5.edit();

                // Written only in this branch; the first-run and all-watched branches leave the
                // stored bonus size unchanged.
                preferencesEditor5.putInt("diasSinAnuncios", daysWithoutAds);

                preferencesEditor5.commit();

            }

            AlertDialog alertDialog = new AlertDialog.Builder(instance).create();

            alertDialog.setTitle(instance.getString(R.string.proceding_from_video_menu_title));

            alertDialog.setMessage(menuMessage);

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, instance.getString(R.string.show_ad), new ShowVideoAdClickListener(this));

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, instance.getString(R.string.exit_text), new VideoAdsMenuClickListener(this));


            alertDialog.setOnCancelListener(new VideoAdsMenuCancelListener(this));
            alertDialog.show();

            // As in showVideoExitDialog, the watch button can only be disabled after show.
            if(videosWatchedInt >= 3)
            {
                Button finishButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                finishButton.setEnabled(false);
            }




        } catch (Exception e) {
            Log.e("MainActivity", "ERROR_CATCH videoAdsRewardedMenu",e);

        }
    }

    /**
     * Sets up the screen, the ad state and the recorder, in an order that matters. instance is set
     * before anything uses it as a Context, the date fields before prepareVideoExpiry, the layout
     * before findViewById, and MobileAds is initialized before loadAds runs. It ends by hiding the
     * banners while a bonus is active or a recording runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        adsController = new AdsController(this);

        instance = this;

        packageName = getPackageName();

        // Interstitials are allowed again each time the activity is created.
        AppSettings.interstitialAllowed = true;

        try {
            Calendar calendar = new GregorianCalendar();
            hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            monthOfYear = calendar.get(Calendar.MONTH);
            currentYear = calendar.get(Calendar.YEAR);

        } catch (Exception e) {
            Log.e("CLASE","ERROR_CATCH",e);

            // If reading the calendar fails, fixed and random values are used instead, and
            // prepareVideoExpiry then compares the stored dates with year 2222, day 365.
            Random rInt = new Random();

            dayOfMonth = 1;

            hourOfDay = rInt.nextInt(24);

            monthOfYear = rInt.nextInt(12);

            dayOfYear = 365;
            currentYear = 2222;

        }

        // Moves a stale no-ads date up to yesterday before any ad decision reads it.
        prepareVideoExpiry();




        minuteEntry = Preferences.getMinuteEntrySetting(getApplicationContext());

        // For minuteEntry 100, the saved user text is replaced with the tatuado string resource.
        if(minuteEntry == 100 )
        {


            String firstRunText = getString(R.string.tatuado);

            SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferencesHandler.edit();

            editor.putString("userText", firstRunText);
            editor.commit();


        }

        setContentView(R.layout.desktop_activity_main);

        LinearLayout wrapper = findViewById(R.id.adsWrapper);

        // adsController sits inside adsWrapper and receives onPause and onResume from this
        // activity.
        wrapper.addView(adsController);

        topContainer = findViewById(R.id.top_linear_container);

        adContainer = findViewById(R.id.adsContainer);


        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");


        // Both flags come from Preferences before isAdsRegion, which may override adsEnabled to
        // true.
        AppSettings.adsEnabled = Preferences.shouldShowAdsInUE(instance);

        AppSettings.inEu = Preferences.isInEU(instance);



        // isAdsRegion runs first in this condition, and for listed countries it forces
        // AppSettings.adsEnabled to true. Consent is requested only outside those countries, and
        // only for minuteEntry 100, the EU without ads, or an unknown status. Otherwise
        // ads load at once.
        if(!isAdsRegion() && (minuteEntry == 100 || (AppSettings.inEu && !AppSettings.adsEnabled) || AppSettings.consentStatus.equals(ConsentStatus.UNKNOWN)))
        {
            requestConsent(false);

        }
        else {


            // When an earned bonus has ended, AppSettings.videoBonusExpired is marked and the video
            // menu reopens after the ads are requested.
            if(Preferences.hasWatchedVideo(instance) && !isAdsDisabledByVideo()) {
                // Marks the expired bonus so that showVideoAdsMenu clears haVistoVideo and treats
                // today as having no videos watched.
                AppSettings.videoBonusExpired = true;


                loadAds();

                markVideoMenuShown();
            }
            else
                loadAds();

        }

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // call for the projection manager
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                screenDensityDpi = metrics.densityDpi;
                // One MediaRecorder per activity, reused across recordings through reset and
                // released in onDestroy. The projection manager later supplies the capture-consent
                // intent.
                mediaRecorder = new MediaRecorder();
                projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            }
        }
        catch (Exception ex)
        {
            Log.e("CLASE","ERROR_CATCH",ex);
        }

        // The same visibility rule as onResume and onPause: banners hidden and the area black
        // while a bonus is active or a recording runs.
        if(isAdsDisabledByVideo() || recordingActive)
        {
            hideAds();

            adContainer.setBackgroundColor(Color.BLACK);
        }
        else
        {
            adContainer.setBackgroundColor(0xFF202020);
        }

    }

    @Override
    public void onBackPressed() {
        paused = true;
        // Back also sets AppSettings.lastPromptMinute to -1, which showPromptIfDue's throttle
        // treats as no earlier prompt.
        AppSettings.lastPromptMinute = -1;
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        paused = true;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Cleared first so stopRecording is not blocked by it. The recorder is released
                // after it, as this activity's recorder is not used again.
                AppSettings.videoPlaying = false;
                stopRecording();
                mediaRecorder.release();
            }
        } catch (Exception ex) {
            Log.e("CLASE","ERROR_CATCH",ex);
        }

        try {
            // -1 makes the prompt throttle in showPromptIfDue pass at once the next time it runs.
            AppSettings.lastPromptMinute = -1;
            AppSettings.lastSettingsPromptMinute = -1;
            System.gc();
            finish();
        } catch (Exception ex) {
            Log.e("CLASE","ERROR_CATCH",ex);
            finish();
        }

        // Banner AdViews are destroyed to free their resources as the activity goes away.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (bottomBannerAd != null) {
            bottomBannerAd.destroy();
        }

        try {
            // Safe to call after stopRecording, since stopMediaProjection does nothing once
            // mediaProjection is null.
            stopMediaProjection();
        } catch (Exception ex) {
            Log.e("CLASE","ERROR_CATCH",ex);
        }

        super.onDestroy();
    }

    /**
     * Stops the recording, shows the banners again and tells the user where the file was saved.
     * The two buttons go to VideoPlayClickListener and ShareImageClickListener.
     */
    public void showSavedVideoDialog() {

        stopRecording();

        try {
            showAds();
        } catch (Exception ex) {
            Log.e("CLASE","ERROR_CATCH",ex);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(instance);

        adb.setTitle(instance.getString(R.string.desktop_video_created_title))
                .setMessage(instance.getString(R.string.desktop_video_created_text)+videoFilePath+" "+instance.getString(R.string.is_save_into_device))
                .setPositiveButton(instance.getString(R.string.play_video_text), new VideoPlayClickListener(this))
                .setNegativeButton(instance.getString(R.string.share), new ShareImageClickListener(this));



        adb.show();

    }

    /**
     * Stops a running recording unless AppSettings.videoPlaying is set. recordingActive is cleared
     * first, so a second call does nothing. The recorder is reset rather than released so it can
     * be prepared again, and then the display and projection are released. MediaRecorder.stop
     * throws when no valid data was recorded, which lands in the catch.
     */
    public void stopRecording() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                if (!AppSettings.videoPlaying && recordingActive == true) {

                    recordingActive = false;



                    mediaRecorder.stop();
                    mediaRecorder.reset();

                    releaseVirtualDisplay();


                }
            }

        } catch (Exception e) {
            recordingActive = false;

            Toast.makeText(getApplicationContext(), R.string.mobile_not_compatible, Toast.LENGTH_LONG).show();


            Log.e("CLASE","ERROR_CATCH",e);
        }

    }

    /**
     * Adds the loaded bottom banner to adContainer with bannerLayoutParams from loadBanner. It may
     * be called many times, but bottomBannerShown limits it to one add.
     */
    public void addBottomBanner()
    {
        try {

            if (canShowAds(1,true) && AppSettings.adsEnabled && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && bottomBannerAd!=null && !bottomBannerShown && bottomBannerLoaded) {
                bottomBannerShown = true;
                adContainer.addView(bottomBannerAd, bannerLayoutParams);
            }

        } catch (Exception ex) {
            Log.e("CLASE","ERROR_CATCH",ex);
        }
    }

    /**
     * While bottomBannerLoaded is false, each call creates and loads a new bottom AdView, with
     * results going to DesktopAdFlagListener. It also starts a background thread running
     * DelayedDesktopBannerRefreshTask for this activity. Errors are swallowed.
     */
    public void loadBottomBanner()
    {
        try {

            if (canShowAds(1,true) && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP  && !bottomBannerLoaded && AppSettings.adsEnabled) {



                bottomBannerAd = new AdView(this);
                bottomBannerAd.setAdUnitId("YOUR_BOTTOM_BANNER_AD_UNIT_ID");
                bottomBannerAd.setAdSize(AdSize.BANNER);


                AdRequest bottomAdRequest = buildAdRequest();

                bottomBannerAd.setAdListener(new DesktopAdFlagListener(this));

                bottomBannerAd.loadAd(bottomAdRequest);



                DelayedDesktopBannerRefreshTask task = new DelayedDesktopBannerRefreshTask(this);
                Thread t = new Thread(task);
                t.start();

            }

        } catch (Exception ex) {

        }
    }

    /**
     * True while the stored no-ads date is today or later, meaning a later stored year, or the
     * same year with a stored day on or after today. For a past day in the current year, it stores
     * yesterday and returns false; for example, with today at day 41 and a stored day 20, it
     * writes 40. An earlier stored year or an error also gives false.
     */
    public boolean isAdsDisabledByVideo() {
        try
        {

            Calendar calendar = new GregorianCalendar();


            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            currentYear = calendar.get(Calendar.YEAR);





            int yearNoAdsInt = Preferences.getYearNoAds(getApplicationContext());
            int dayOfYearNoAdsInt = Preferences.getDayOfYearNoAds(getApplicationContext());




            Log.e("CLASE", "publicidadDesactivadaPorVideo yearNoAds: " +yearNoAdsInt + "dayOfYearNoAds: " + dayOfYearNoAdsInt);

            if(yearNoAdsInt > currentYear)
            {
                return true;
            }
            else if (yearNoAdsInt == currentYear && dayOfYearNoAdsInt >= dayOfYear)
            {

                return true;
            }
            if (yearNoAdsInt == currentYear && dayOfYearNoAdsInt < dayOfYear)
            {




                SharedPreferences preferencesHandler = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                SharedPreferences.Editor editor = preferencesHandler.edit();
                editor.putInt("dayOfYearNoAds", dayOfYear-1);
                editor.commit();


            }

        } catch (Exception e) {
           Log.e("CLASE","publicidadDesactivadaPorVideo",e);

        }
        return false;
    }

    /**
     * Hides the banners and, if a recording runs and capture setup has finished, stops it the way
     * stopRecording does and shows the banners again. projectionStarting stays true during setup,
     * so the pause caused by VideoPrefs or the consent dialog leaves the chain running.
     */
    @Override
    protected void onPause() {



        paused = true;
        hideAds();

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {



                if (!AppSettings.videoPlaying && projectionStarting == false && recordingActive == true) {


                    recordingActive = false;


                    mediaRecorder.stop();
                    mediaRecorder.reset();

                    releaseVirtualDisplay();

                    // The banners shown here are hidden again by the final block while a bonus is
                    // active.
                    showAds();

                }
            }
        } catch (Exception e) {


            Log.e("CLASE","ERROR_CATCH",e);
        }

        try {

            if (userTextField != null) {
                InputMethodManager imm = (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userTextField.getWindowToken(),0);

            }

            adsController.onPause();

        } catch (Exception ex) {
            Log.e("CLASE","ERROR_CATCH",ex);
        }

        if(bannerAd != null)
        {
            // Only the top banner is paused here, while onResume resumes both.
            bannerAd.pause();

        }





        super.onPause();

        if(isAdsDisabledByVideo() || recordingActive)
        {
            hideAds();

            adContainer.setBackgroundColor(Color.BLACK);
        }
        else
        {
            adContainer.setBackgroundColor(0xFF202020);
        }

    }

    /**
     * Checks the country of the configured locale against a fixed list of codes. On a match it
     * also forces AppSettings.adsEnabled to true, so calling it changes state; onCreate calls it
     * before deciding whether to ask for consent.
     */
    public boolean isAdsRegion() {
        String currentRegion = instance.getResources().getConfiguration().locale.getCountry();


        if("BR".equals(currentRegion) || "US".equals(currentRegion) || "ID".equals(currentRegion) || "IN".equals(currentRegion) || "MX".equals(currentRegion) || "AR".equals(currentRegion)
                || "CO".equals(currentRegion) || "AU".equals(currentRegion)  || "CL".equals(currentRegion)  || "PE".equals(currentRegion)  || "PK".equals(currentRegion)  || "BO".equals(currentRegion)  || "ZA".equals(currentRegion)  || "BY".equals(currentRegion)
        || "RU".equals(currentRegion) || "EC".equals(currentRegion) || "BD".equals(currentRegion) || "SA".equals(currentRegion) || "TR".equals(currentRegion) || "IQ".equals(currentRegion) || "AF".equals(currentRegion)
|| "DZ".equals(currentRegion) || "AO".equals(currentRegion) || "BH".equals(currentRegion) || "BD".equals(currentRegion) || "KH".equals(currentRegion) || "CM".equals(currentRegion) || "CA".equals(currentRegion) || "CN".equals(currentRegion)
|| "GH".equals(currentRegion) || "CG".equals(currentRegion) || "CD".equals(currentRegion) || "DO".equals(currentRegion) || "EG".equals(currentRegion) || "SV".equals(currentRegion) || "ET".equals(currentRegion) || "GT".equals(currentRegion)
|| "HT".equals(currentRegion) || "HN".equals(currentRegion) || "HK".equals(currentRegion) || "IR".equals(currentRegion) || "JM".equals(currentRegion) || "JP".equals(currentRegion) || "JO".equals(currentRegion) || "KZ".equals(currentRegion)
|| "KE".equals(currentRegion) || "KG".equals(currentRegion) || "LB".equals(currentRegion) || "MY".equals(currentRegion) || "MR".equals(currentRegion) || "MN".equals(currentRegion) || "MA".equals(currentRegion) || "MM".equals(currentRegion)
                || "NI".equals(currentRegion) || "NE".equals(currentRegion) || "OM".equals(currentRegion) || "PA".equals(currentRegion) || "PY".equals(currentRegion) || "PH".equals(currentRegion) || "PR".equals(currentRegion) || "QA".equals(currentRegion)
        || "SN".equals(currentRegion) || "SG".equals(currentRegion) || "TM".equals(currentRegion) || "LK".equals(currentRegion) || "SY".equals(currentRegion) || "TN".equals(currentRegion) || "TJ".equals(currentRegion) || "TW".equals(currentRegion)
        || "UY".equals(currentRegion) || "UZ".equals(currentRegion) || "VE".equals(currentRegion) || "VN".equals(currentRegion) || "ZM".equals(currentRegion) || "YE".equals(currentRegion) || "ZW".equals(currentRegion))
        {
            AppSettings.adsEnabled  = true;

            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Sets recordingActive before preparing, so a second call while one is starting does nothing,
     * then runs prepareRecorder and startRecording in that order. The recorder must be prepared
     * before startRecording builds the display on its surface.
     */
    public void startRecordingIfPermitted() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && recordingActive == false) {

                recordingActive = true;


                            prepareRecorder();




                            startRecording();



            }
        }
        catch (Exception ex)
        {
            recordingActive = false;

            Toast.makeText(getApplicationContext(), R.string.mobile_not_compatible, Toast.LENGTH_LONG).show();


            Log.e("CLASE","ERROR_CATCH",ex);
        }

    }

    /**
     * Handles request 10 from requestRecordPermissions. PERMISSION_GRANTED is 0 and
     * PERMISSION_DENIED is -1, so the sum of the two results is 0 only when storage and audio were
     * both granted; granted plus denied gives -1. Otherwise an indefinite snackbar offers an
     * ENABLE action, and a toast is shown instead if the snackbar cannot be made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                switch (requestCode) {
                    case 10:
                        if (grantResults.length > 0
                                && grantResults[0]
                                + grantResults[1]
                                == PackageManager.PERMISSION_GRANTED) {
                            startRecordingIfPermitted();
                        } else {
                            try {
                                final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),R.string.video_ask_permissions_short, Snackbar.LENGTH_INDEFINITE);
                                snackbar.setAction("ENABLE", new SnackbarEnableClickListener(this));
                                snackbar.show();
                            } catch (Exception ex) {

                                Log.e("CLASE","ERROR_CATCH",ex);
                                Toast.makeText(getApplicationContext(), R.string.video_ask_permissions_short, Toast.LENGTH_LONG).show();

                            }

                        }

                }
            }

        } catch (Exception ex) {
            Log.e("CLASE","ERROR_CATCH",ex);
        }


    }

    /**
     * Uses the same sum check on the two current permission states. If either is missing, both are
     * requested with code 10 and the answer arrives in onRequestPermissionsResult; if both are
     * held, recording starts straight away. The rationale check leads to the same request.
     */
    public void requestRecordPermissions() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (ContextCompat.checkSelfPermission(instance, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        + ContextCompat.checkSelfPermission(instance,
                        android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {


                    if (ActivityCompat.shouldShowRequestPermissionRationale(instance, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(instance, android.Manifest.permission.RECORD_AUDIO)) {


                        ActivityCompat.requestPermissions(instance, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.RECORD_AUDIO}, 10);


                    } else {

                        ActivityCompat.requestPermissions(instance, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO}, 10);

                    }
                } else {
                    startRecordingIfPermitted();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("CLASE","ERROR_CATCH",ex);
        }
    }

    /**
     * Receives the VideoPrefs result (1001) and the screen-capture consent (1000). A 1001 with
     * RESULT_OK stores the audio, compression and bit-rate choices and moves on to permissions,
     * while cancelling shows the banners again. A 1000 with RESULT_OK creates the projection,
     * registers ProjectionCallback, creates the virtual display and starts the recorder that
     * startRecordingIfPermitted prepared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try
        {

        Log.e("MainActivity","publicidadDesactivadaPorVideo: " + isAdsDisabledByVideo() + requestCode);

        if(isAdsDisabledByVideo())
        {
            hideAds();

            adContainer.setBackgroundColor(Color.BLACK);
        }
        else
        {
            adContainer.setBackgroundColor(0xFF202020);
        }

        switch (requestCode) {
            case 1000:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if (requestCode != 1000) {
                    Log.e("MainActivity", "Unknown request code: " + requestCode);
                    return;
                }
                if (resultCode != RESULT_OK) {
                    // Capture refused: the recorder prepared for it goes back to its initial state.
                    recordingActive = false;
                    mediaRecorder.reset();

                    Toast.makeText(this,
                            R.string.error_video_message, Toast.LENGTH_SHORT).show();


                    return;
                }
                projectionCallback = new ProjectionCallback();
                // getMediaProjection needs the resultCode and data returned by the consent
                // activity.
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                // The callback lets a stop from outside, such as the system ending the capture,
                // close the recording.
                mediaProjection.registerCallback(projectionCallback, null);
                virtualDisplay = createVirtualDisplay();
                mediaRecorder.start();
                // From here on, onPause stops the recording when the user leaves.
                projectionStarting = false;
                }
                break;

            case 1001:

                if (resultCode == RESULT_OK) {


                    String videoQuality = data.getStringExtra("CALIDAD_VIDEO");
                    audioSetting = data.getStringExtra("SONIDO_VIDEO");
                    compressedSetting = data.getStringExtra("VIDEO_COMPRIMIDO");

                    // Any value other than CALIDAD_VIDEO_HIGH, including a missing extra, selects
                    // the minimum bit rate.
                    if ("CALIDAD_VIDEO_HIGH".equals(videoQuality)) {
                        videoBitRate = AppSettings.maxVideoBytes;
                    } else
                        videoBitRate = AppSettings.minVideoBytes;

                    // The recording itself starts only after the permission step.
                    requestRecordPermissions();


                } else {
                    try {
                        showAds();
                    } catch (Exception ex) {
                        Log.e("CLASE", "ERROR_CATCH", ex);
                    }

                }

                break;

            default:
                Log.e("CLASE", "++++ERROR_DEFAULT");

                break;


        }

        }
        catch (Exception ex)
        {
            Log.e("CLASE","ERROR_CATCH",ex);
        }




    }

    /**
     * Requests the top banner, which may also start the bottom one, and preloads the menu or exit
     * interstitial; all of this happens only while AppSettings.adsEnabled is set.
     */
    public void loadAds()
    {


        if (AppSettings.adsEnabled) {
            if (canShowAds(1, true)) {

                loadBanner("BANNER_FILTRO");

            }
            if (!AppSettings.menuInterstitialFailed) {
                loadMenuInterstitial();
            } else {
                loadExitInterstitial();
            }
        }
    }

    /**
     * Resumes the banners and adsController and reads the current minute for prompt throttling. It
     * then chooses between pending video settings, prompts or nothing, preloads an interstitial,
     * and ends with the same ad visibility rule as onCreate and onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bannerLoadCount=0;

        if(!recordingActive)
        {

            showAds();
        }

        paused = false;

        adsController.onResume();

        Calendar calendar = new GregorianCalendar();

        // currentMinute runs from 0 to 59, which is why the throttle in showPromptIfDue handles an
        // hour wrap through a negative difference.
        currentMinute = calendar.get(Calendar.MINUTE);


        // getIntent keeps the launching intent, so in an activity started by restartWithFlag every
        // resume sees the restart extra.
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();

        resumedFromRestart = false;

        try {

            if (extras != null && "NO_INTERTITIALS_AL_REINICIAR_TEXTO".equals(extras.getString("NO_INTERTITIALS_AL_REINICIAR_TEXTO"))) {
                resumedFromRestart = true;
            }


                if (bannerAd != null) {
                    bannerAd.resume();
                }

                if (bottomBannerAd != null) {
                    bottomBannerAd.resume();
                }


        } catch (Exception ex) {
            Log.e("CLASE", "ERROR_CATCH", ex);
            resumedFromRestart = false;
        }

        // A pending video-settings request wins over prompts. Without the restart flag, prompts
        // may show. With it, only a prompt left pending by minuteEntry 100 is shown, once, and
        // only when ads are allowed.
        if (AppSettings.videoSettingsRequested) {

            AppSettings.videoSettingsRequested = false;
            openVideoSettings();

        } else if (!resumedFromRestart) {

            if (promptsEnabled)
                showPromptIfDue();

        }
        else
        {
            if(canShowAds(1,false) && AppSettings.promptPending)
            {
                AppSettings.promptPending = false;

                if (promptsEnabled)
                    showPromptIfDue();

            }


        }

        // The menu interstitial is preloaded until AppSettings.menuInterstitialFailed is set, and
        // the exit one after that. Each loader does nothing once its slot is filled.
        if (!AppSettings.menuInterstitialFailed) {
            loadMenuInterstitial();
        } else {
            loadExitInterstitial();
        }

        if(isAdsDisabledByVideo() || recordingActive)
        {
            hideAds();

            adContainer.setBackgroundColor(Color.BLACK);
        }
        else
        {
            adContainer.setBackgroundColor(0xFF202020);
        }

    }

    /**
     * Builds a plain request, or, when consent is NON_PERSONALIZED, one carrying the npa=1 network
     * extra for the AdMob adapter, which asks for non-personalized ads. The status is read on each
     * call, so a consent change applies to the next load.
     */
    public AdRequest buildAdRequest() {

        AdRequest adRequest = new AdRequest.Builder().build();

        if (AppSettings.consentStatus.equals(ConsentStatus.NON_PERSONALIZED))
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        return adRequest;
    }

    /**
     * Days left of the video bonus, counting every year as 365 days. Returns -1 when the bonus has
     * expired or on error; callers print the count only when it is above 0.
     */
    public int daysRemainingBonus() {

        try {
            Calendar calendar = new GregorianCalendar();


            int today = calendar.get(Calendar.DAY_OF_YEAR);
            int thisYear = calendar.get(Calendar.YEAR);





            int yearNoAdsInt = Preferences.getYearNoAds(getApplicationContext());
            int dayOfYearNoAdsInt = Preferences.getDayOfYearNoAds(getApplicationContext());




            if(yearNoAdsInt > thisYear)
            {
                // A later year counts 365 days per year of difference; for example, a stored day
                // 10 of next year with today at day 360 gives 365 + 10 - 360 = 15.
                return (yearNoAdsInt-thisYear)*365 +dayOfYearNoAdsInt-today;
            }
            if (yearNoAdsInt == thisYear && dayOfYearNoAdsInt >= today)
            {

                // Within the same year the result is the difference, which is 0 on the last bonus
                // day itself; callers do not print 0.
                return dayOfYearNoAdsInt-today;
            }


        } catch (Exception e) {
            Log.e("CLASE","ERROR_CATCH_diasRestantesBono",e);
        }

        return -1;
    }

    /**
     * Returns true only on Android M or later, with a display height of at least 700 pixels and a
     * rotation of 0 or 180; every other case, including an error, returns false.
     */
    public boolean isLandscapeTablet() {
        boolean landscapeTablet = false;

        try {

            DisplayMetrics displayMetrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int wMs = displayMetrics.widthPixels;
            int hMs = displayMetrics.heightPixels;




            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(hMs >= 700)
                {

                    Display mDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

                    int rotation = mDisplay.getOrientation();

                    switch (rotation) {
                        case Surface.ROTATION_0:
                            landscapeTablet = true;
                            break;
                        case Surface.ROTATION_90:
                            landscapeTablet = false;
                            break;
                        case Surface.ROTATION_180:
                            landscapeTablet = true;
                            break;
                        default:
                            landscapeTablet = false;
                            break;
                    }


                }

            }

        } catch (Exception ex) {
            Log.e("CLASE","ERROR_CATCH",ex);
        }

        return landscapeTablet;
    }

    /**
     * Runs when the projection stops from outside while recording, and closes the recording the
     * way stopRecording does. mediaProjection is set to null before releaseVirtualDisplay, so
     * stopMediaProjection then skips unregistering and stopping a projection that has already
     * stopped. It does nothing while AppSettings.videoPlaying is set or when no recording runs.
     */
    private class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && recordingActive && !AppSettings.videoPlaying) {
                    recordingActive = false;
                    mediaRecorder.stop();
                    mediaRecorder.reset();
                    Log.v("MainActivity","Recording Stopped");
                    mediaProjection = null;
                    releaseVirtualDisplay();
                }
            } catch (Exception e) {
                Log.e("CLASE","ERROR_CATCH",e);
            }
        }
    }


}
