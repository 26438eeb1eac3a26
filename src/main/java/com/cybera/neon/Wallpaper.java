/*
 * Live wallpaper service whose engine drives an OpenGL ES renderer on a single background thread.
 * Surface callbacks arrive on the main thread and queue EGL setup, resizes and teardown as
 * runnables on one executor, so these tasks run in the order received and never at the same time
 * as a frame. Each time the wallpaper becomes visible, the render loop is resubmitted. While
 * touchLocked is false, touch events write drag offsets and the autoSpin flag into static fields
 * of WallpaperRenderer.
 */
package com.cybera.neon;

import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

    public class Wallpaper extends WallpaperService {

        /**
         * While true, onTouchEvent ignores all input; it starts true and is static, so every
         * engine sees the same value.
         */
        public static boolean touchLocked = true;

        @Override
        public Engine onCreateEngine() {
            return new WallpaperEngine();
        }

        class WallpaperEngine extends Engine {

            final Wallpaper owner = Wallpaper.this;
            WallpaperRenderer renderer;

            GL10 gl;
            EGL10 egl;
            EGLContext eglContext;
            EGLDisplay eglDisplay;
            EGLSurface eglSurface;

            /**
             * Holds the last ACTION_DOWN position under anteriorX and anteriorY for computing move
             * offsets.
             */
            private Bundle touchState = new Bundle();
            SurfaceHolder surfaceHolder;

            ExecutorService executor;
            Runnable drawTask;

            /**
             * A value of -1 means no size has been seen yet; onVisibilityChanged replays a size
             * only when both dimensions are positive.
             */
            private int width = -1;
            private int height = -1;
            private int format = -1;

            private WallpaperEngine() {
                super();
            }

            @Override
            public void onCreate(SurfaceHolder holder) {
                super.onCreate(holder);
                try {
                    surfaceHolder = holder;

                    // dos casos, para apariencia o para fondo de pantalla
                    if (isPreview()) {
                        // The flag is static, so the mode of the most recently created engine
                        // applies to all rendering.
                        WallpaperRenderer.preview = true;
                    }
                    else {
                        WallpaperRenderer.preview = false;
                    }

                    // A single worker thread serialises all GL work, because an EGL context can be
                    // current on only one thread at a time.
                    executor = Executors.newSingleThreadExecutor();
                    drawTask = new RenderLoopTask(this);
                } catch(Exception e) {
                    Log.e("CLASE", "ERROR_CATCH",e);
                }
            }

            @Override
            public void onDestroy() {
                // shutdown lets the queued tasks, a pending teardown among them, run first; the
                // render loop can no longer resubmit itself.
                executor.shutdown();
                super.onDestroy();
            }

            @Override
            public void onSurfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
                super.onSurfaceChanged(holder, format, width, height);
                try {
                    // The size is cached so onVisibilityChanged can replay it; the GL-side resize
                    // runs later on the executor.
                    this.format = format;
                    this.surfaceHolder = holder;
                    this.width = width;
                    this.height = height;
                    executor.execute(new SurfaceChangedRunnable(this, width, height));
                } catch (Exception e) {
                    Log.e("CLASE", "ERROR_CATCH", e);
                }
            }

            @Override
            public void onSurfaceCreated(final SurfaceHolder holder) {
                super.onSurfaceCreated(holder);
                try {
                    executor.execute(new EglSetupRunnable(this, holder));
                } catch (Exception e) {
                    Log.e("CLASE", "ERROR_CATCH", e);
                }
            }

            @Override
            public void onSurfaceDestroyed(SurfaceHolder holder) {
                try {
                    // Teardown is queued rather than run here, so it runs after any frame already
                    // queued.
                    executor.execute(new EglTeardownRunnable(this));
                } catch (Exception e) {
                    Log.e("CLASE", "ERROR_CATCH", e);
                }
                super.onSurfaceDestroyed(holder);
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                super.onTouchEvent(event);
                int eventaction = event.getAction();
                float x = event.getX();
                float y = event.getY();
                // Input is dropped while touch is locked or before a renderer exists.
                if(!touchLocked && renderer != null) {
                    switch (eventaction) {
                        case MotionEvent.ACTION_DOWN:
                            touchState.putFloat("anteriorX", x);
                            touchState.putFloat("anteriorY", y);
                            // falls through
                        case MotionEvent.ACTION_UP:
                            // Both press and release turn auto spin back on; only a drag turns it
                            // off.
                            WallpaperRenderer.autoSpin = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float anteriorX = touchState.getFloat("anteriorX");
                            float anteriorY = touchState.getFloat("anteriorY");
                            // Offsets are measured from the press point, not from the previous
                            // move. For example, a press at (100, 200) followed by a move to (130,
                            // 180) gives offsetX 30 and offsetY -20.
                            WallpaperRenderer.offsetX = x-anteriorX;
                            WallpaperRenderer.offsetY = y-anteriorY;
                            WallpaperRenderer.autoSpin = false;
                            break;
                    }
                }
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                super.onVisibilityChanged(visible);
                if (visible) {
                    try {
                        executor.execute(drawTask);
                        try {
                            // Replays the cached size so the renderer is resized again after being
                            // hidden; this is skipped while width or height is still -1.
                            if (width > 0 && height > 0) {
                                onSurfaceChanged(surfaceHolder, format, width, height);
                            }
                        } catch (Exception e) {
                            Log.e("CLASE", "ERROR_CATCH", e);
                        }
                    } catch (Exception e) {
                        Log.e("CLASE", "ERROR_CATCH", e);
                    }
                }
            }
        }


    }
