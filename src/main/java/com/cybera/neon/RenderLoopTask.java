/*
 * Draws one frame on the engine's EGL surface, swaps buffers, and, while the engine is visible and
 * the context is not lost, queues engine.drawTask on engine.executor for the next frame.
 */
package com.cybera.neon;

import android.util.Log;

import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.opengles.GL10;

class RenderLoopTask implements Runnable
{

    final Wallpaper.WallpaperEngine engine;

    RenderLoopTask(Wallpaper.WallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        try {
            // Before renderer and EGL exist nothing is drawn or queued, so the loop stops until
            // something runs it again.
            if(engine.renderer == null || engine.egl == null) return;

            if(engine.gl == null && engine.eglContext != null) engine.gl = (GL10) engine.eglContext.getGL();

            engine.renderer.onDrawFrame(engine.gl);

            engine.egl.eglSwapBuffers(engine.eglDisplay, engine.eglSurface);

            // eglGetError reports the outcome of the swap just made; a lost context ends the loop.
            if(engine.isVisible() && engine.egl.eglGetError() != EGL11.EGL_CONTEXT_LOST) {
                try {
                    engine.executor.execute(engine.drawTask);
                } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
            }
        } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
    }
}
