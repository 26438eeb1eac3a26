package com.cybera.neon;

import android.util.Log;

import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one frame per run, then resubmits drawTask while the engine stays visible.
 */
class RenderLoopTask implements Runnable
{

    final Wallpaper.WallpaperEngine renderThread;

    RenderLoopTask(Wallpaper.WallpaperEngine renderThread) {
        this.renderThread = renderThread;
    }

    @Override
    public void run() {
        try {
            // Returns before any rescheduling, so without a renderer or EGL the loop ends here.
            if(renderThread.renderer == null || renderThread.egl == null) return;

            // The GL handle is fetched lazily from the context the first time both exist.
            if(renderThread.gl == null && renderThread.eglContext != null) renderThread.gl = (GL10) renderThread.eglContext.getGL();

            renderThread.renderer.onDrawFrame(renderThread.gl);

            // Swap after drawing so the finished frame is presented.
            renderThread.egl.eglSwapBuffers(renderThread.eglDisplay, renderThread.eglSurface);

            // The loop continues only while visible and the context was not lost. eglGetError also
            // clears the pending error.
            if(renderThread.isVisible() && renderThread.egl.eglGetError() != EGL11.EGL_CONTEXT_LOST) {
                try {
                    renderThread.executor.execute(renderThread.drawTask);
                } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
            }
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
