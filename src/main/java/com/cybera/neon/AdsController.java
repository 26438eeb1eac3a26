package com.cybera.neon;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The in-app view of the wallpaper: the same neon object, drawn by WallpaperRenderer.
 */
class AdsController extends GLSurfaceView {

    AdsController(Context context) {
        super(context);
        setRenderer(new WallpaperRenderer(context));
    }
}
