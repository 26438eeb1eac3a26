/*
 * Releases the wallpaper engine's EGL resources in reverse of setup. It first unbinds the current
 * surface and context so neither is current, then destroys the surface and the context, and
 * finally terminates the display.
 */
package com.cybera.neon;

import javax.microedition.khronos.egl.EGL10;

class EglTeardownRunnable implements Runnable {
    final Wallpaper.WallpaperEngine wallpaper;

    EglTeardownRunnable(Wallpaper.WallpaperEngine wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void run() {
        wallpaper.egl.eglMakeCurrent(wallpaper.eglDisplay,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
        wallpaper.egl.eglDestroySurface(wallpaper.eglDisplay, wallpaper.eglSurface);
        wallpaper.egl.eglDestroyContext(wallpaper.eglDisplay, wallpaper.eglContext);
        wallpaper.egl.eglTerminate(wallpaper.eglDisplay);
    }
}
