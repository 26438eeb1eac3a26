package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the mobile-ads SDK's banner (no ad service is reached here): an empty view whose
 * loads succeed, reported to its listener on the main looper after the call returns.
 */
public class AdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private b_2 listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        main.post(() -> {
            if (!destroyed && listener != null) listener.d();
        });
    }

    public void pause() {
    }

    public void b() {
        pause();
    }

    public void resume() {
    }

    public void c() {
        resume();
    }

    public void destroy() {
        destroyed = true;
    }

    public void a() {
        destroy();
    }
}
