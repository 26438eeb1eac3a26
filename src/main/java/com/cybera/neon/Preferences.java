/*
 * Settings screen for a live wallpaper that also manages the app's AdMob banners, interstitial and
 * rewarded ads, and decides which rate, share or video prompt to show. All state that outlasts the
 * activity lives in the default SharedPreferences: the static getters read keys with fixed
 * fallbacks, and the instance methods write them. An ad-free period ends on a stored (yearNoAds,
 * dayOfYearNoAds) date, which isAdsDisabledByVideo checks and shouldShowAds consults. A separate
 * dated counter of videos watched today decides the dialog texts and the 30, 60 or 90 days saved
 * in diasSinAnuncios. onResume uses rateIt, the menu state strings and
 * AppSettings.lastSettingsPromptMinute to pick at most one prompt per throttled resume.
 */
package com.cybera.neon;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

/**
 * Activity whose static instance field is assigned in onCreate. Its own dialog, toast and
 * rewarded-ad code then uses that field as the Context, so those methods expect onCreate to have
 * run. Several date fields are overwritten as a side effect of later date checks.
 */
public class Preferences extends PreferenceActivity {


    int initialState = -111;
    /**
     * Fallback for the stored "minutoEntry" value. onResume compares minuteEntry with the literal
     * 100, so while nothing is stored, the rateIt counting branch there does not run.
     */
    public static int defaultMinuteEntry = 100;
    int minuteEntry = 1;

    boolean adsPaused = false;
    boolean flagEnabled = true;
    boolean doubleClickAccess = false;
    boolean flagOther = false;
    /**
     * Delay given to showRateDialog. It is kept on the instance because DelayedDialogTask is
     * constructed with only this activity.
     */
    int delayMillis = 3000;
    /**
     * Set to true by onPause, onBackPressed and onDestroy, and back to false by onResume.
     */
    boolean finishing = false;
    String appPackage = "";

    /**
     * Guards showBottomBanner so that the bottom banner is added to bottomLayout at most once.
     */
    boolean bottomBannerShown = false;
    boolean bottomBannerPending = true;

    /**
     * Kept so that onPause can hide the soft keyboard opened by showNameDialog. It stays null
     * until that dialog is first shown.
     */
    EditText nameInput = null;
    int minute = 1;
    /**
     * Selects the top banner's ad unit and size in showBanner. The value "BANNER_FILTRO" also
     * triggers the bottom banner load.
     */
    String bannerType = "BANNER_FILTRO";
    int bannerLoadCount = 0;
    /**
     * Must be true before showBottomBanner attaches anything. Once it is true, loadBottomBanner
     * makes no new request.
     */
    boolean bottomBannerLoaded = false;
    int daysWithoutAds = 30;
    /**
     * Receives the same fixed background color in showBanner, onPause and onResume, and has its
     * children removed in onDestroy.
     */
    public LinearLayout adContainer;
    RelativeLayout.LayoutParams bannerParams;
    RelativeLayout bottomLayout;
    Bundle savedExtras;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Two rewarded ads on separate units. showRewardedAd prefers this one and falls back to
     * rewardedVideoAd.
     */
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedVideoAd;
    AdView topBanner;
    AdView bottomBanner;
    /**
     * Set in onCreate to the activity being created. Dialogs, toasts and rewarded ads in this
     * class use it as their Context.
     */
    static Preferences instance = null;
    /**
     * Date parts captured in onCreate. dayOfYear and year are later overwritten by
     * isAdsDisabledByVideo, shouldShowAds and registerVideoWatchedToday, so they hold the date of
     * the most recent check.
     */
    int seconds;
    int hour;
    int dayOfYear;
    int month;
    int year;
    int screenWidth;
    Calendar calendar;

    /**
     * Fallbacks for the Boolean getters below, used until the matching key has been written.
     */
    private static final Boolean defaultShowAdsInUE = true;
    private static final Boolean defaultInUE = false;
    private static final Boolean defaultWatchedVideo = false;
    private static final Boolean defaultFirstVideo = false;

    /**
     * Each static getter reads one key from the default SharedPreferences with its own fallback,
     * so callers see that fallback until the key is written.
     */
    public static int getMinuteEntrySetting(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getInt("minutoEntry", defaultMinuteEntry);
    }

    public static String getChangeFont(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getString("changeFont", "1");
    }

    public static String getAutoAd(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getString("autoAd", "-1");
    }

    public static boolean isTransparent(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getBoolean("transparent", true);
    }

    public static boolean isInteractive(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getBoolean("interactive", true);
    }

    public static String getUserText(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getString("userText", "My Name Here");
    }

    public static int getSpeedBar(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getInt("speedBar", 40);

    }

    public static int getRateIt(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getInt("rateIt", 0);
    }

    /**
     * Records which prompt onResume showed last, either "menuRate" or "menuVideo". The fallback
     * "menuLast" matches neither, so both prompts stay eligible until one is recorded.
     */
    public static String getMenuLast(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getString("menuLast", "menuLast");
    }

    /**
     * Prompt states are "ESTADO_NO" until shown and "ESTADO_MOSTRADO" once showRateDialog or
     * markVideoMenuShown has run. shareApp writes "ESTADO_PULSADO" for menuShare.
     */
    public static String getMenuRate(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getString("menuRate", "ESTADO_NO");
    }

    public static String getMenuShare(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getString("menuShare", "ESTADO_NO");
    }

    public static String getMenuVideo(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getString("menuVideo", "ESTADO_NO");
    }

    /**
     * Number of ad-free days offered for the next rewarded video. The two dialogs write 30, 60 or
     * 90 here, depending on how many videos were counted today.
     */
    public static int getDaysWithoutAdsSetting(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getInt("diasSinAnuncios", 30);
    }

    /**
     * The ad-free period ends on the stored (yearNoAds, dayOfYearNoAds). Both are -1 when never
     * stored, which isAdsDisabledByVideo treats as no active period because -1 is below any
     * current year.
     */
    public static int getYearNoAds(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getInt("yearNoAds", -1);
    }

    /**
     * Together with dayOfYearNoAdsVistosHoy, this is the date on which videosVistosHoy was last
     * counted. The count only applies while that date is today.
     */
    public static int getYearNoAdsVistosHoy(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getInt("yearNoAdsVistosHoy", 0);
    }

    public static int getVideoNameCounter(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getInt("ContadorNombreVideo", 0);
    }

    public static int getDayOfYearNoAds(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getInt("dayOfYearNoAds", -1);
    }

    public static Boolean shouldShowAdsInUE(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getBoolean("mostrarAnunciosUE", defaultShowAdsInUE);
    }

    public static Boolean isInEU(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getBoolean("estaEnUE", defaultInUE);
    }

    public static Boolean hasWatchedVideo(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getBoolean("haVistoVideo", defaultWatchedVideo);
    }

    public static Boolean isFirstVideo(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getBoolean("primeraVezVideo", defaultFirstVideo);
    }

    public static int getDayOfYearNoAdsToday(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getInt("dayOfYearNoAdsVistosHoy", 0);
    }

    public static int getVideosWatchedToday(Context context) {
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferencias.getInt("videosVistosHoy", 0);
    }

    /**
     * The interstitial is created and starts loading only on the first qualifying call. Once
     * interstitialAd exists, later calls neither reload nor show it. Passing false to
     * shouldShowAds means an active ad-free period does not block this request.
     */
    public void loadInterstitial() {
        if (shouldShowAds(1, false) && AppSettings.adsEnabled) {
            try {
                if (interstitialAd == null) {
                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    interstitialAd.setAdListener(new PrefsInterstitialAdListener(this));
                    AdRequest adRequest = this.buildAdRequest();
                    interstitialAd.loadAd(adRequest);
                }
            } catch (Exception e) {
                Log.e("CLASE", "ERROR_CATCH", e);
            }
        }
    }

    /**
     * Each qualifying call builds a new AdView, starts its load, and starts a new thread running
     * DelayedBannerRefreshTask with this activity. The view is attached to the layout only later,
     * by showBottomBanner.
     */
    public void loadBottomBanner() {
        try {
            // Runs only while the bottom banner has not finished loading, and only above API level
            // 21.
            if (shouldShowAds(1, true) && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && bottomBannerLoaded == false && AppSettings.adsEnabled) {
                bottomBanner = new AdView(this);
                bottomBanner.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                bottomBanner.setAdSize(AdSize.BANNER);
                AdRequest adRequest = this.buildAdRequest();
                bottomBanner.setAdListener(new PrefsAdFlagListener(this));
                bottomBanner.loadAd(adRequest);
                DelayedBannerRefreshTask delayedBannerRefreshTask = new DelayedBannerRefreshTask(this);
                new Thread(delayedBannerRefreshTask).start();
            }
        } catch (Exception e) {
            Log.e("CLASE", "ERROR_CATCH", e);
        }
    }

    /**
     * Replaces the top banner: the previous AdView is emptied and destroyed before a new one is
     * made, so only one top banner exists at a time. "BANNER_FILTRO" (unless
     * AppSettings.bannerFailed is set), "BANNER_SIN" and "BANNER_320" each get their own unit. Any
     * other value gets the plain BANNER unit. Example: showBanner("BANNER_FILTRO") with
     * bannerFailed true skips every named case and takes the final else branch.
     */
    public void showBanner(String bannerType2) {
        try {
            // Once the bottom banner has been attached (bottomBannerShown), no new top banner is
            // requested.
            if (shouldShowAds(1, true) && !bottomBannerShown && AppSettings.adsEnabled) {
                // Same fixed color that onPause and onResume also apply to the container.
                adContainer.setBackgroundColor(-8355712);
                if (topBanner != null) {
                    topBanner.removeAllViews();
                    topBanner.destroy();
                }
                bannerType = bannerType2;
                topBanner = new AdView(this);
                isTabletLandscape();

                if (bannerType.equals("BANNER_FILTRO") && !AppSettings.bannerFailed) {
                    topBanner.setAdUnitId("YOUR_FILTER_BANNER_AD_UNIT_ID");
                    topBanner.setAdSize(AdSize.SMART_BANNER);

                } else if (bannerType.equals("BANNER_SIN")) {
                    topBanner.setAdUnitId("YOUR_PLAIN_BANNER_AD_UNIT_ID");
                    topBanner.setAdSize(AdSize.SMART_BANNER);

                } else if (bannerType.equals("BANNER_320")) {
                    topBanner.setAdUnitId("YOUR_BANNER_320_AD_UNIT_ID");
                    topBanner.setAdSize(AdSize.BANNER);

                } else {
                    topBanner.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                    topBanner.setAdSize(AdSize.BANNER);
                }

                // These params are shared with showBottomBanner, which adds the bottom banner
                // centred at the bottom of bottomLayout.
                bannerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                AdRequest adRequest = this.buildAdRequest();
                topBanner.setAdListener(new PrefsBannerAdListener(this));
                topBanner.loadAd(adRequest);

                // Only the filter type requests the bottom banner. The request still happens when
                // bannerFailed made the top banner fall back to the plain unit.
                if (bannerType.equals("BANNER_FILTRO") && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    loadBottomBanner();
                }
            }
        } catch (Exception e) {
            Log.e("CLASE", "ERROR_CATCH", e);
        }
    }

    /**
     * Changes visibility only; the views stay attached and keep their ads. onPause pauses them
     * separately.
     */
    final void hideBanners() {

        if (topBanner != null) {
            topBanner.setVisibility(View.GONE);
        }
        if (bottomBanner != null) {
            bottomBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of hideBanners. It is called from onBackPressed and from onResume when no
     * ad-free period is active.
     */
    final void showBanners() {

        if (topBanner != null) {
            topBanner.setVisibility(View.VISIBLE);
        }
        if (bottomBanner != null) {
            bottomBanner.setVisibility(View.VISIBLE);
        }
    }

    public void showBottomBanner() {
        try {
            // bottomBannerShown is set before addView so the bottom banner is attached at most
            // once; adding a view that already has a parent throws IllegalStateException. The
            // bottom banner must have loaded first.
            if (shouldShowAds(1, true) && AppSettings.adsEnabled && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && bottomBanner != null && !bottomBannerShown && bottomBannerLoaded) {
                bottomBannerShown = true;
                bottomLayout.addView(bottomBanner, bannerParams);
            }
        } catch (Exception e) {
            Log.e("CLASE", "ERROR_CATCH", e);
        }
    }

    /**
     * The rate prompt is marked "ESTADO_MOSTRADO" before the delayed task starts, so onResume's
     * rules see it as shown even if the dialog never appears. Passing 0 to shouldShowAds ignores
     * any active ad-free period.
     */
    public void showRateDialog(int delayMillis) {
        try {
            if (shouldShowAds(0, false)) {
                SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor2 = sharedPreferencias.edit();
                prefsEditor2.putString("menuRate", "ESTADO_MOSTRADO");
                prefsEditor2.commit();

                // The delay is stored on the field rather than passed along, since
                // DelayedDialogTask receives only this activity.
                this.delayMillis = delayMillis;
                DelayedDialogTask delayedDialogTask = new DelayedDialogTask(this);
                new Thread(delayedDialogTask).start();
            }
        } catch (Exception e) {
            Log.e("CLASE", "ERROR_CATCH", e);
        }
    }

    /**
     * Records "ESTADO_PULSADO" for menuShare, then opens a chooser. The chooser's main target is
     * an email intent; its extra entries are text/plain send targets whose package names contain
     * one of a fixed list of substrings. Each extra entry is a LabeledIntent aimed at one exact
     * activity, with the label and icon the system reports, carrying the same subject and the same
     * text with a store link built from getPackageName().
     */
    public void shareApp() {
        Resources resources = this.getResources();

        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor2 = sharedPreferencias.edit();
        prefsEditor2.putString("menuShare", "ESTADO_PULSADO");
        prefsEditor2.commit();

        Intent emailIntent = new Intent();  //Se crea el intent para el email
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_TEXT, this.getString(2131623980) +
                " https://play.google.com/store/apps/details?id=" + this.getPackageName());
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(2131623979) + " " +
                getString(2131623977) + " ... ");
        emailIntent.setType("message/rfc822");
        PackageManager pm = getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent openInChooser = Intent.createChooser(emailIntent, resources.getString(2131623977));
        // Every activity that can handle a text/plain ACTION_SEND. The chooser's extra entries are
        // picked from this list.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // A package containing "android.email" is caught by this first test. It becomes the
            // email intent's package and is never added as an extra entry.
            if (packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
            } else if (packageName.contains("com.twitter.android") || packageName.contains("com.facebook.katana") || packageName.contains("com.whatsapp")
                    || packageName.contains("android.gm") || packageName.contains("jp.naver.line.android") || packageName.contains("com.viber.voip")

                    || packageName.contains("com.tencent.mm") || packageName.contains("org.telegram.messenger") || packageName.contains("android.email")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(2131623979) + " " +
                        getString(2131623977) + " ... ");
                intent.putExtra(Intent.EXTRA_TEXT, this.getString(2131623980) +
                        " https://play.google.com/store/apps/details?id=" + this.getPackageName());
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);
    }

    /**
     * A failure to start the viewer, such as no app handling ACTION_VIEW for the address, is
     * logged and otherwise ignored.
     */
    public void openPrivacyPolicy(boolean lateral) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appstudio.example/privacypolicy.html"));
            startActivity(browserIntent);
        } catch (Exception e) {
            Log.e("CLASE", "ERROR_CATCH", e);
        }
    }

    /**
     * Makes the banners visible again before finishing, undoing hideBanners calls made by the name
     * dialog or the changeFont click.
     */
    @Override
    public void onBackPressed() {
        showBanners();
        this.finishing = true;
        finish();
    }

    /**
     * The preferences and content view come first, then the ad views are looked up and MobileAds
     * is initialized. Only after that is the first banner requested, because showBanner uses
     * adContainer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(2131820544);
        appPackage = getPackageName();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        try {
            // If reading the calendar throws, the fields get random or fixed fallbacks, and
            // dayOfYear keeps its initial 0.
            calendar = new GregorianCalendar();
            seconds = calendar.get(Calendar.SECOND);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);

        } catch (Exception e) {
            Log.e("CLASE", "ERROR_CATCH", e);
            Random random = new Random();
            this.seconds = random.nextInt(60);
            this.hour = random.nextInt(365);
            this.year = 2015;
            this.month = random.nextInt(12);
        }

        minuteEntry = getMinuteEntrySetting(getApplicationContext());

        // Published before any dialog or ad code that reads Preferences.instance can run.
        instance = this;

        setContentView(2131492925);

        // The extras are kept in savedExtras so that onPreferenceTreeClick can check the same
        // DOUBLE_CLICK_ACCESS marker later.
        Bundle extras = savedExtras = getIntent().getExtras();
        if (extras != null) {
            try {
                String activityExtra = extras.getString("DOUBLE_CLICK_ACCESS");
                // The extra's value must equal its own key. Any other value, or a missing key,
                // leaves doubleClickAccess false and the stored flag untouched.
                if ("DOUBLE_CLICK_ACCESS".equals(activityExtra)) {
                    this.doubleClickAccess = true;
                    SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor prefsEditor = sharedPreferencias.edit();
                    prefsEditor.putBoolean("adMobilecoreExitShown", false);
                    prefsEditor.commit();
                }
            } catch (Exception e) {
                Log.e("CLASE", "ERROR_CATCH", e);
            }
        }

        adContainer = findViewById(R.id.adContainer);
        bottomLayout = findViewById(R.id.bottomLayout);

        com.google.android.gms.ads.MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        // The bottom-banner params are built and the filter banner requested only when no ad-free
        // period is active and shouldShowAds otherwise allows ads.
        if (shouldShowAds(1, true)) {

            bannerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            try {
                if (shouldShowAds(1, true) && AppSettings.adsEnabled) {
                    showBanner("BANNER_FILTRO");
                }
            } catch (Exception e) {
                Log.e("CLASE", "ERROR_CATCH", e);
            }
        }
    }

    /**
     * Rewarded ads are requested first so they can load while the dialog is open. The message
     * depends on today's video count, and diasSinAnuncios is saved for the next video: 0 videos
     * gives 30 days, 1 gives 60 and 2 gives 90. With 3 or more, the positive button is disabled
     * after show(), which must come first because AlertDialog.getButton returns null before the
     * dialog is shown.
     */
    public void showVideoAdsRewardedMenu() {
        try {
            loadRewardedAds();
            int videosVistosHoy = countVideosWatchedToday();
            String mensaje = "";

            hasWatchedVideo(Preferences.instance);
            boolean firstVideo = isFirstVideo(Preferences.instance);
            // The first-video case only sets its text; diasSinAnuncios keeps whatever value was
            // stored.
            if (firstVideo) {
                mensaje = mensaje + getString(2131624074);
            } else if (videosVistosHoy >= 3) {
                if (getDaysRemainingBonus() > 0) {
                    mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624081) + getString(2131624085);
                } else {
                    mensaje = mensaje + getString(2131624085);
                }
            } else {
                // When AppSettings.videoBonusExpired is set, the watched flag is cleared and
                // today's count is treated as 0 for this dialog only. The stored count is not
                // changed.
                if (AppSettings.videoBonusExpired) {  //Reset
                    SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor prefsEditor = sharedPreferencias.edit();
                    prefsEditor.putBoolean("haVistoVideo", false);
                    prefsEditor.commit();
                    videosVistosHoy = 0;
                }

                // The offer grows with today's count. Example: one video already counted today
                // sets daysWithoutAds to 60, which is saved below for the next reward.
                int daysWithoutAds = 30; //1 video
                if (videosVistosHoy == 0) {
                    // When a bonus has expired and no days remain, a different lead-in string is
                    // prepended to the usual offer text.
                    if (AppSettings.videoBonusExpired && (getDaysRemainingBonus() <= 0)) {  //No hay bono anterior
                        mensaje = mensaje + getString(2131624077) + getString(2131624075) + getString(2131624074);
                    } else if (getDaysRemainingBonus() > 0) {
                        mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624081) + getString(2131624075) + getString(2131624074);
                    } else {
                        mensaje = mensaje + getString(2131624075) + getString(2131624074);
                    }
                } else if (videosVistosHoy == 1) { //2 videos
                    daysWithoutAds = 60;
                    if (getDaysRemainingBonus() > 0) {
                        mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624081) + getString(2131624083);
                    } else {
                        mensaje = mensaje + getString(2131624083);
                    }
                } else if (videosVistosHoy == 2) { //3 videos
                    daysWithoutAds = 90;
                    if (getDaysRemainingBonus() > 0) {
                        mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624082) + getString(2131624078);
                    } else {
                        mensaje = mensaje + getString(2131624078);
                    }
                } else {
                    if (getDaysRemainingBonus() > 0) {
                        mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624081) + getString(2131624085);
                    } else {
                        mensaje = mensaje + getString(2131624085);
                    }
                }
                Log.e("VideoAdsRewardedMenu", "MENU dias: " + daysWithoutAds);
                SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor = sharedPreferencias.edit();
                prefsEditor.putInt("diasSinAnuncios", daysWithoutAds);
                prefsEditor.commit();
            }
            AlertDialog dialogo1 = new AlertDialog.Builder(Preferences.instance).create();
            dialogo1.setTitle(Preferences.instance.getString(2131624096));
            dialogo1.setMessage(mensaje);
            dialogo1.setButton(AlertDialog.BUTTON_POSITIVE, Preferences.instance.getString(2131624070), new ConfirmClickListener(this));
            dialogo1.setButton(AlertDialog.BUTTON_NEGATIVE, Preferences.instance.getString(2131623984), new VideoAdsRetryClickListener(this));
            dialogo1.setOnCancelListener(new VideoAdsRetryCancelListener(this));
            dialogo1.show();
            if (videosVistosHoy >= 3) dialogo1.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        } catch (Exception e) {
            Log.e("Preferences", "ERROR_CATCH videoAdsRewardedMenu", e);
        }
    }

    /**
     * Shows the dialog first and then marks menuVideo "ESTADO_MOSTRADO". show() does not block, so
     * the state is written while the dialog is still open.
     */
    private void markVideoMenuShown() {  ///Mostrará la ventana de dar video, poner video, preguntar ....
        showVideoAdsRewardedMenu();
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = sharedPreferencias.edit();
        prefsEditor.putString("menuVideo", "ESTADO_MOSTRADO");
        prefsEditor.commit();
    }

    // Extends the ad-free period by the given number of days
    void addNoAdsDays(int days) {
        // The new end is counted from the stored end day, not from today. Years count as 365 days
        // and only one rollover is applied. Example: stored day 350 plus 30 gives 380, which is
        // above 365, so the end becomes day 15 of the following year.
        int yearNoAds = getYearNoAds(getApplicationContext());
        int dayOfYearNoAds = getDayOfYearNoAds(getApplicationContext()) + days;
        if (dayOfYearNoAds > 365) {
            dayOfYearNoAds -= 365;
            yearNoAds++;
        }
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = sharedPreferencias.edit();
        prefsEditor.putInt("dayOfYearNoAds", dayOfYearNoAds);
        prefsEditor.putInt("yearNoAds", yearNoAds);
        prefsEditor.commit();
    }

    /**
     * Returns the stored count only when its stored date is today, and otherwise 0, without
     * rewriting storage. Example: a count of 2 stored for day 40 of this year reads 2 on day 40
     * and 0 on day 41.
     */
    private int countVideosWatchedToday() {
        int videosVistosHoy = 0;
        int yearNoAdsVistosHoy = getYearNoAdsVistosHoy(getApplicationContext());
        int dayNoAdsVistosHoy = getDayOfYearNoAdsToday(getApplicationContext());
        int videosWatchedRetrieved = getVideosWatchedToday(getApplicationContext());
        Calendar calendar = new GregorianCalendar();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);
        Log.e("videosVistosHoy", "videosVistosHoy: " + videosWatchedRetrieved);
        if (currentYear == yearNoAdsVistosHoy && today == dayNoAdsVistosHoy) {
            videosVistosHoy = videosWatchedRetrieved;
        }
        return videosVistosHoy;
    }

    // Counts one more video watched today, restarting the count on a new day
    final void registerVideoWatchedToday() {
        // Example: a count of 2 stored for today becomes 3, while a count stored for an earlier
        // date restarts at 1 and its date moves to today. The dayOfYear and year fields are
        // overwritten as well.
        int yearNoAdsVistosHoy = getYearNoAdsVistosHoy(getApplicationContext());
        int dayNoAdsVistosHoy = getDayOfYearNoAdsToday(getApplicationContext());
        int videosWatchedRetrieved = getVideosWatchedToday(getApplicationContext());
        Calendar calendar = new GregorianCalendar();
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int videosVistosHoy = 1;
        year = calendar.get(Calendar.YEAR);
        if (year == yearNoAdsVistosHoy && dayOfYear == dayNoAdsVistosHoy) {
            videosVistosHoy = 1 + videosWatchedRetrieved;
        } else {
            dayNoAdsVistosHoy = dayOfYear;
            yearNoAdsVistosHoy = year;
        }
        SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor prefsEditor = sharedPreferencias.edit();
        prefsEditor.putInt("dayOfYearNoAdsVistosHoy", dayNoAdsVistosHoy);
        prefsEditor.putInt("yearNoAdsVistosHoy", yearNoAdsVistosHoy);
        prefsEditor.putInt("videosVistosHoy", videosVistosHoy);
        prefsEditor.commit();
    }

    /**
     * A new RewardedAd replaces the current one whenever it is null or not yet loaded, so a load
     * still in progress is dropped and restarted. An ad that has finished loading is kept for
     * showRewardedAd. Any exception shows a toast instead of propagating.
     */
    final void loadRewardedAds() {
        try {
            if ((rewardedAd != null && !rewardedAd.isLoaded()) || rewardedAd == null) {
                rewardedAd = new com.google.android.gms.ads.rewarded.RewardedAd(Preferences.instance, "YOUR_REWARDED_AD_UNIT_ID");
                PrefsRewardedAdListener prefsRewardedAdListener = new PrefsRewardedAdListener(this);
                rewardedAd.loadAd(new AdRequest.Builder().build(), prefsRewardedAdListener);
            }
            if ((rewardedVideoAd != null && !rewardedVideoAd.isLoaded()) || rewardedVideoAd == null) {
                rewardedVideoAd = new com.google.android.gms.ads.rewarded.RewardedAd(Preferences.instance, "YOUR_REWARDED_VIDEO_AD_UNIT_ID");
                PrefsRewardedVideoListener prefsRewardedVideoListener = new PrefsRewardedVideoListener(this);
                rewardedVideoAd.loadAd(new AdRequest.Builder().build(), prefsRewardedVideoListener);
            }
        } catch (Exception ef) {
            Toast.makeText(this, 2131624004, Toast.LENGTH_SHORT).show();
        }
    }

    // Shows whichever rewarded ad is loaded, or reloads both if none is
    final void showRewardedAd() {
        RewardedAdListener showCallback = new RewardedAdListener(this);
        com.google.android.gms.ads.rewarded.RewardedAd adToShow;
        // rewardedAd takes priority. rewardedVideoAd is used only when the first one has not
        // loaded, and the same callback serves whichever ad is shown.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            adToShow = rewardedAd;
        } else {
            if (rewardedVideoAd == null || !rewardedVideoAd.isLoaded()) {
                Toast.makeText(Preferences.instance, 2131624004, Toast.LENGTH_SHORT).show();
                loadRewardedAds();
                return;
            }
            adToShow = rewardedVideoAd;
        }
        adToShow.show(Preferences.instance, showCallback);
    }

    /**
     * Banners are hidden and paused before super.onPause. The soft keyboard is hidden only if the
     * name dialog has created nameInput, since that dialog forced the keyboard open.
     */
    @Override
    protected void onPause() {
        hideBanners();

        this.finishing = true;
        try {
            if (nameInput != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e("CLASE", "ERROR_CATCH", e);
        }

        if (topBanner != null) {
            topBanner.pause();
        }

        if (bottomBanner != null) {
            bottomBanner.pause();
        }

        // Repeats the hide when an ad-free period is active. This check can also rewrite
        // dayOfYearNoAds as a side effect.
        if (isAdsDisabledByVideo()) {
            hideBanners();
        }

        adContainer.setBackgroundColor(-8355712);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.finishing = false;
        // Per-visit state is reset, and the current minute is read for the prompt throttle below.
        bannerLoadCount = 0;
        Calendar calendar = new GregorianCalendar();
        minute = calendar.get(Calendar.MINUTE);
        this.minuteEntry = getMinuteEntrySetting(getApplicationContext());
        int rateIt = getRateIt(getApplicationContext());

        // Prompt branch, only for rateIt from 1 to 10. With the default rateIt of 0 nothing is
        // prompted here, and the counting branch below is the only place rateIt rises.
        if (shouldShowAds(0, false) && (rateIt >= 1) && (rateIt <= 10)) {  //Al inicio no muestra nada hasta valor >1
            // Throttle: a prompt is tried only if none was tried yet (-1), or if the minute moved
            // forward by more than 2 or went backward. Example: last 10 and now 12 gives 2, so it
            // is skipped; last 58 and now 1 gives -57, so it qualifies.
            if ((AppSettings.lastSettingsPromptMinute == -1) || (((minute - AppSettings.lastSettingsPromptMinute) > 2) || ((minute - AppSettings.lastSettingsPromptMinute) < 0))) {
                int videosVistosHoy = getVideosWatchedToday(getApplicationContext());
                AppSettings.lastSettingsPromptMinute = minute;

                SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor2 = sharedPreferencias.edit();
                prefsEditor2.putBoolean("firstAccessForSettings", false);
                prefsEditor2.commit();
                String menuRate = getMenuRate(getApplicationContext());
                String menuVideo = getMenuVideo(getApplicationContext());
                getMenuShare(getApplicationContext());
                String menuLast = getMenuLast(getApplicationContext());

                // The first match wins. The video menu shows if it was never shown and fewer than
                // 3 videos were counted today; otherwise the rate dialog shows if it was never
                // shown. After that, each one repeats only when it was not the last shown, so the
                // two alternate. Failing all of these, outside an ad-free period, rateIt rises and
                // the video menu shows again, so rateIt eventually leaves the 1–10 window.
                if ("ESTADO_NO".equals(menuVideo) && videosVistosHoy < 3) {
                    markVideoMenuShown();
                } else if ("ESTADO_NO".equals(menuRate)) {
                    showRateDialog(0);
                } else if ("ESTADO_MOSTRADO".equals(menuRate) && (!menuLast.equals("menuRate")) && (!"ESTADO_PULSADO".equals(menuRate))) {
                    showRateDialog(0);
                    menuLast = "menuRate";
                } else if ("ESTADO_MOSTRADO".equals(menuVideo) && (!menuLast.equals("menuVideo")) && (!"ESTADO_PULSADO".equals(menuVideo)) && videosVistosHoy < 3) {
                    markVideoMenuShown();
                    menuLast = "menuVideo";
                } else if (!isAdsDisabledByVideo()) {  //Menu video otras veces. Excepto para los que devolvieron algún video
                    SharedPreferences sharedPreferencias2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor prefsEditor3 = sharedPreferencias2.edit();
                    prefsEditor3.putInt("rateIt", rateIt + 1);
                    prefsEditor3.commit();
                    markVideoMenuShown();
                }
                // menuLast is saved on every throttled pass. It changes only in the two
                // alternating branches.
                SharedPreferences sharedPreferencias3 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor4 = sharedPreferencias3.edit();
                prefsEditor4.putString("menuLast", menuLast);
                prefsEditor4.commit();
            }
        } else if (minuteEntry != 100) {
            if ((AppSettings.lastSettingsPromptMinute == -1) || (((minute - AppSettings.lastSettingsPromptMinute) > 2) || ((minute - AppSettings.lastSettingsPromptMinute) < 0))) {
                AppSettings.lastSettingsPromptMinute = minute;
                int newRateIt;
                if (rateIt >= 10) {
                    newRateIt = -5;
                } else {
                    newRateIt = rateIt + 1;
                }
                SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor = sharedPreferencias.edit();
                prefsEditor.putInt("rateIt", newRateIt);
                prefsEditor.commit();
            }
        }

        if (topBanner != null) {
            topBanner.resume();
        }

        if (bottomBanner != null) {
            bottomBanner.resume();
        }

        // Visibility follows the ad-free state on every resume, after the views have been resumed.
        if (isAdsDisabledByVideo()) {
            hideBanners();
        } else {
            showBanners();
        }
        adContainer.setBackgroundColor(-8355712);

    }

    /**
     * The container's children are removed before both banners are destroyed.
     */
    @Override
    protected void onDestroy() {
        this.finishing = true;
        clearAdContainer();
        try {
            System.gc();
        } catch (Exception error) {
            Log.e("CLASE", "ERROR_CATCH", error);
        }
        if (topBanner != null) {
            topBanner.destroy();
        }

        if (bottomBanner != null) {
            bottomBanner.destroy();
        }

        super.onDestroy();
    }

    /**
     * Returning true marks the click as handled; false lets PreferenceActivity continue its
     * default handling. desktopday_app and desktopnew_apps load the interstitial only when
     * shouldShowAds(1, false) allows it. Otherwise no later branch matches them and false is
     * returned.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        Intent intent;
        if (preference.getKey().equals("desktopday_app") && shouldShowAds(1, false)) {
            loadInterstitial();
            return true;
        } else if (preference.getKey().equals("desktopnew_apps") && shouldShowAds(1, false)) {
            loadInterstitial();
            return true;
        } else if (preference.getKey().equals("enteryourname")) {
            showNameDialog();
            return true;
        } else if (preference.getKey().equals("changeFont")) {
            hideBanners();
            return true;
        } else if (preference.getKey().equals("desktopwallpaperconfig")) {
            try {
                // Before API 16 only the general live wallpaper chooser is used. From 16 on, the
                // picker opens directly on Wallpaper. If that fails, the general chooser is tried,
                // and if starting any of them fails, the in-app DesktopActivity opens.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    intent = new Intent(android.app.WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                } else {
                    try {
                        intent = new Intent(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, Wallpaper.class));
                        startActivity(intent);
                        return false;
                    } catch (Exception ef) {
                        Log.e("CLASE", "ERROR_CATCH", ef);
                        intent = new Intent(android.app.WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    }
                }
                startActivity(intent);
            } catch (Exception efg) {
                Log.e("CLASE", "ERROR_CATCH", efg);
                intent = new Intent(this, DesktopActivity.class);
                startActivity(intent);
            }
            return false;
        } else if (preference.getKey().equals("transparency_to_users_tittle_id")) {
            this.openPrivacyPolicy(false);
            return false;

        } else if (preference.getKey().equals("desktopour_apps")) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio+Apps")));
            return true;

        } else if (preference.getKey().equals("action_share")) {
            this.shareApp();
            return true;

        } else if (preference.getKey().equals("action_rate")) {
            // The value -100 puts rateIt far below onResume's 1–10 prompt window. Many counting
            // passes are needed before it can prompt again.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.appPackage)));
            SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor prefsEditor = sharedPreferencias.edit();
            prefsEditor.putInt("rateIt", -100);
            prefsEditor.commit();
            return false;
        } else if (preference.getKey().equals("menu_preferencias_video")) {
            // When the activity was opened with the DOUBLE_CLICK_ACCESS marker, DesktopActivity is
            // started and this activity stays open. Otherwise this activity finishes. Both paths
            // set AppSettings.videoSettingsRequested first.
            if (savedExtras != null) {
                String value = savedExtras.getString("DOUBLE_CLICK_ACCESS");
                if ("DOUBLE_CLICK_ACCESS".equals(value)) {
                    AppSettings.videoSettingsRequested = true;
                    intent = new Intent(Preferences.instance, DesktopActivity.class);
                    startActivity(intent);
                    return false;
                }

            }
            AppSettings.videoSettingsRequested = true;

            instance.finish();
        } else if (preference.getKey().equals("removeAds")) {
            markVideoMenuShown();
        }
        return false;
    }

    /**
     * Counts the ad-free days left, including today, with 365-day years; -1 means no days left or
     * an error. Example: end on day 10 of next year with today day 360 gives 1*365 + 10 - 360 + 1
     * = 16. With the end on day 100 of this year, today day 95 gives 6, and today day 101 gives
     * -1.
     */
    public int getDaysRemainingBonus() {
        try {
            Calendar calendar = new GregorianCalendar();
            int dia = calendar.get(Calendar.DAY_OF_YEAR);
            int yearGuardado = getYearNoAds(getApplicationContext());
            int diaGuardado = getDayOfYearNoAds(getApplicationContext());
            int year = calendar.get(Calendar.YEAR);
            int diasRestantes = -1;

            if (yearGuardado > year) {
                diasRestantes = (yearGuardado - year) * 365 + diaGuardado - dia + 1;
            } else if (yearGuardado == year && diaGuardado >= dia) {
                diasRestantes = diaGuardado - dia + 1;
            }
            return diasRestantes;

        } catch (Exception e) {
            Log.e("CLASE", "ERROR_CATCH_diasRestantesBono", e);
            return -1;
        }
    }


    /**
     * True only on API 23 or later, with a display height of at least 700 pixels and a rotation of
     * 0 or 180. Anything else, including an exception, gives false. Example: height 1920 at
     * rotation 90 returns false.
     */
    public boolean isTabletLandscape() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int maxWidth = metrics.widthPixels;
            int maxHeight = metrics.heightPixels;
            boolean tabletLandscape = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && maxHeight >= 700) {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                switch (wm.getDefaultDisplay().getOrientation()) {
                    case Surface.ROTATION_0:
                        tabletLandscape = true;
                        break;
                    case Surface.ROTATION_180:
                        tabletLandscape = true;
                        break;
                }
            }
            return tabletLandscape;
        } catch (Exception e) {
            Log.e("CLASE", "ERROR_CATCH", e);
        }
        return false;
    }


    /**
     * Banners are hidden while the dialog is open. The field is preloaded with the stored text,
     * the cursor is placed at its end, and the keyboard is forced open. The view is kept in
     * nameInput for onPause. Saving and cancelling go to UserTextSaveClickListener and
     * UserTextCancelListener, each built with this activity.
     */
    private void showNameDialog() {
        try {
            String userText = getUserText(Preferences.this);
            AlertDialog.Builder builder;
            hideBanners();
            builder = new AlertDialog.Builder(this);
            builder.setTitle(2131624001);
            nameInput = new EditText(Preferences.this);
            nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
            nameInput.setText(userText);
            nameInput.setSelection(userText.length());
            // The name length is capped at AppSettings.maxUserTextLength characters.
            nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppSettings.maxUserTextLength)});
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            builder.setView(nameInput);
            builder.setPositiveButton(2131624061, new UserTextSaveClickListener(this));
            builder.setOnCancelListener(new UserTextCancelListener(this));
            builder.show();
        } catch (Exception efg) {
            Log.e("CLASE", "ERROR_CATCH", efg);
        }
    }

    /**
     * With videoAd false, the dialog shows only a generic text plus any remaining days, and
     * diasSinAnuncios is left untouched. With videoAd true, the saved days follow today's count: 0
     * gives 30, 1 gives 60 and 2 gives 90. At 3 or more the limit text shows, and the positive
     * button is disabled once show() has run.
     */
    public void showExitDialog(boolean videoAd) {
        try {

            loadRewardedAds();
            SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor prefsEditor2 = sharedPreferencias.edit();
            String mensaje = "";
            // AppSettings.rewardGranted is cleared every time this dialog is built.
            AppSettings.rewardGranted = false;
            // The count is read after the rewarded loads have started, so the ads can load while
            // the dialog is open.
            int videosVistosHoy = countVideosWatchedToday();
            if (!videoAd) {
                mensaje = mensaje + getString(2131624087);
                if (getDaysRemainingBonus() > 0) {
                    mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624081);
                }
            } else if (videosVistosHoy >= 3) {
                if (getDaysRemainingBonus() > 0) {
                    mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624081);
                }
                mensaje = mensaje + getString(2131624085);
            } else {
                mensaje = mensaje + getString(2131624073);

                switch (videosVistosHoy) {
                    case 0:
                        if (getDaysRemainingBonus() > 0) {
                            mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624081);
                        }
                        mensaje = mensaje + getString(2131624076);
                        prefsEditor2.putInt("diasSinAnuncios", 30);
                        prefsEditor2.commit();
                        Log.e("VideoAdsRewardedMenu", "MENUExit dias: " + 30 + "videos vistos: " + videosVistosHoy);
                        break;
                    case 1:
                        if (getDaysRemainingBonus() > 0) {
                            mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624081);
                        }
                        mensaje = mensaje + getString(2131624076);
                        prefsEditor2.putInt("diasSinAnuncios", 60);
                        prefsEditor2.commit();
                        Log.e("VideoAdsRewardedMenu", "MENUExit dias: " + 60 + "videos vistos: " + videosVistosHoy);
                        break;
                    case 2:
                        if (getDaysRemainingBonus() > 0) {
                            mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624081);
                        }
                        mensaje = mensaje + getString(2131624084);
                        prefsEditor2.putInt("diasSinAnuncios", 90);
                        prefsEditor2.commit();
                        Log.e("VideoAdsRewardedMenu", "MENUExit dias: " + 90 + "videos vistos: " + videosVistosHoy);
                        break;
                    case 3:
                        if (getDaysRemainingBonus() > 0) {
                            mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624082);
                        }
                        mensaje = mensaje + getString(2131624079);
                        prefsEditor2.putInt("diasSinAnuncios", 90);
                        prefsEditor2.commit();
                        Log.e("VideoAdsRewardedMenu", "MENUExit dias: " + 90 + "videos vistos: " + videosVistosHoy);
                        break;
                    default:
                        mensaje = mensaje + getString(2131624076);
                        if (getDaysRemainingBonus() > 0) {
                            mensaje = mensaje + getString(2131624080) + " " + getDaysRemainingBonus() + " " + getString(2131624081);
                        }
                        Log.e("VideoAdsRewardedMenu", "MENUExit dias: " + 30 + "videos vistos: " + videosVistosHoy);
                        break;
                }
            }
            AlertDialog dialogo1 = new AlertDialog.Builder(this).create();
            dialogo1.setTitle(Preferences.instance.getString(2131624097));

            dialogo1.setMessage(mensaje);
            dialogo1.setButton(AlertDialog.BUTTON_POSITIVE, Preferences.instance.getString(2131624071), new ResultOkClickListener(this));
            dialogo1.setButton(AlertDialog.BUTTON_NEGATIVE, Preferences.instance.getString(2131623984), new VideoAdsExitClickListener(this));
            dialogo1.setOnCancelListener(new VideoAdsExitCancelListener(this));
            dialogo1.show();
            if (videosVistosHoy >= 3) {
                dialogo1.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        } catch (Exception e) {
            Log.e("Preferences", "ERROR_CATCH videoAdsRewardedMenuExit", e);
        }
    }

    /**
     * Called from onDestroy so the container drops its child views before the banners are
     * destroyed.
     */
    private void clearAdContainer() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    /**
     * Ad-free check with a side effect. It returns true if the stored end year is later than now,
     * or if it is the same year with an end day of today or later. When the end day has already
     * passed in the current year, dayOfYearNoAds is rewritten to yesterday and false is returned.
     * An earlier end year returns false without writing. Example: today day 50 with end day 50
     * gives true; end day 49 gives false.
     */
    public boolean isAdsDisabledByVideo() {
        try {
            Calendar calendar = new GregorianCalendar();
            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            year = calendar.get(Calendar.YEAR);
            int yearNoAds = getYearNoAds(getApplicationContext());
            int dayOfYearNoAds = getDayOfYearNoAds(getApplicationContext());

            if (yearNoAds > year) {
                return true;
            } else if (yearNoAds == year && dayOfYearNoAds >= dayOfYear) {
                return true;
            } else if (yearNoAds == year && dayOfYearNoAds < dayOfYear) {
                SharedPreferences sharedPreferencias = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prefsEditor2 = sharedPreferencias.edit();
                prefsEditor2.putInt("dayOfYearNoAds", dayOfYear - 1);
                prefsEditor2.commit();
                return false;
            }
        } catch (Exception e) {
            Log.e("CLASE", "publicidadDesactivadaPorVideo", e);
        }
        return false;
    }

    /**
     * A default request is built first. When AppSettings.consentStatus is NON_PERSONALIZED, it is
     * rebuilt with the AdMob adapter extra "npa" set to "1", which asks for non-personalized ads.
     * The interstitial and both banners use this method, while the rewarded ads build plain
     * requests.
     */
    public AdRequest buildAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (AppSettings.consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        return adRequest;
    }

    /**
     * Returns false when considerWithoutAds is set and an ad-free period is active. Otherwise it
     * returns true in any year other than 2019. In 2019 it returns false while dayOfYear is below
     * daysWithoutShowingAds + 7. Example: in 2019, an argument of 1 blocks days 1–7, and 0 blocks
     * days 1–6. Exceptions fall through to true. Because isAdsDisabledByVideo may write storage,
     * calls with considerWithoutAds true can change dayOfYearNoAds.
     */
    public boolean shouldShowAds(int daysWithoutShowingAds, boolean considerWithoutAds) {
        try {
            Calendar calendar = new GregorianCalendar();
            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            year = calendar.get(Calendar.YEAR);

            if (considerWithoutAds && isAdsDisabledByVideo()) {
                return false;
            }

            if (year != 2019) {
                return true;
            }

            if (dayOfYear < daysWithoutShowingAds + 7) {
                return false;
            }

        } catch (Exception e) {
            Log.e("Preferences", "ERROR_CATCH showAds", e);
        }
        return true;
    }
}
