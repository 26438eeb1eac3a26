/*
 * Sets up EGL for the wallpaper engine on the given surface holder and then creates its renderer.
 * It fills the engine's egl, eglDisplay, eglContext, eglSurface and gl fields in the order EGL
 * needs: initialize the display, choose a config, create a context and window surface, make them
 * current, then fetch GL. Any exception ends setup silently and leaves the later fields unset.
 */
package com.cybera.neon;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

class EglSetupRunnable implements Runnable {
    final Wallpaper.WallpaperEngine wallpaper;
    final SurfaceHolder holder;

    EglSetupRunnable(Wallpaper.WallpaperEngine wallpaper, SurfaceHolder holder) {
        this.wallpaper = wallpaper;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            wallpaper.egl = (EGL10) EGLContext.getEGL();
            wallpaper.eglDisplay = wallpaper.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            wallpaper.egl.eglInitialize(wallpaper.eglDisplay, version);
            // Asks for a 16-bit RGB565 color buffer with a 16-bit depth buffer. The list is closed
            // by EGL_NONE.
            int[] configSpec = {
                    EGL10.EGL_RED_SIZE, 5,
                    EGL10.EGL_GREEN_SIZE, 6,
                    EGL10.EGL_BLUE_SIZE, 5,
                    EGL10.EGL_DEPTH_SIZE, 16,
                    EGL10.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] num_config = new int[1];
            wallpaper.egl.eglChooseConfig(wallpaper.eglDisplay, configSpec, configs, 1, num_config);
            // The first matching config is used for both the context and the window surface.
            EGLConfig config = configs[0];
            wallpaper.eglContext = wallpaper.egl.eglCreateContext(wallpaper.eglDisplay, config, EGL10.EGL_NO_CONTEXT, null);
            wallpaper.eglSurface = wallpaper.egl.eglCreateWindowSurface(wallpaper.eglDisplay, config, holder, null);
            wallpaper.egl.eglMakeCurrent(wallpaper.eglDisplay, wallpaper.eglSurface, wallpaper.eglSurface, wallpaper.eglContext);
            if (wallpaper.eglContext != null) {
                wallpaper.gl = (GL10) wallpaper.eglContext.getGL();
            }
            // The renderer is created only after the context is current, so onSurfaceCreated
            // receives a usable gl.
            wallpaper.renderer = new WallpaperRenderer(wallpaper.owner);
            wallpaper.renderer.onSurfaceCreated(wallpaper.gl, config);
        } catch (Exception ignored) {
        }
    }
}
