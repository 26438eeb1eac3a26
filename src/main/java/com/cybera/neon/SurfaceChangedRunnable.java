/*
 * Passes a new surface size to the wallpaper renderer. If setup has not created a renderer yet,
 * the size change is dropped.
 */
package com.cybera.neon;

class SurfaceChangedRunnable implements Runnable {
    final Wallpaper.WallpaperEngine wallpaper;
    final  int width;
    final  int height;

    SurfaceChangedRunnable(Wallpaper.WallpaperEngine wallpaper, int width, int height) {
        this.wallpaper = wallpaper;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (wallpaper.renderer != null) {
            wallpaper.renderer.onSurfaceChanged(wallpaper.gl, width, height);
        }
    }
}
