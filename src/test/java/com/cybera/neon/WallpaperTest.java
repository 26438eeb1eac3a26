/*
 * Runs Wallpaper's engine through the surface lifecycle, preference changes and touch input, with
 * GL calls captured by RecordingGl and EGL calls captured in EGLContext.calls. The engine does its
 * drawing on its executor, so each check first waits with settle(). Each frame() call clears the
 * GL log, which means counts cover a single draw.
 */
package com.cybera.neon;

import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WallpaperTest extends AppTestBase {

    private Wallpaper.WallpaperEngine engine;
    private RecordingGl gl;

    /**
     * The engine as the wallpaper picker starts it, on the test's EGL (javax/.../EGLContext).
     * Robolectric has no wallpaper host, so the connection that the host's attach hands the
     * engine before onCreate (here: not a preview) is made bare.
     */
    @Before
    public void startEngine() throws Exception {
        gl = new RecordingGl();
        // This must be set before the engine creates its EGL context, because the test
        // EGLContextImpl.getGL returns this static.
        EGLContext.gl = gl.gl;
        // EGLContext.calls is static and shared across tests, so it is cleared here to hold only
        // this test's EGL calls.
        EGLContext.calls.clear();
        engine = (Wallpaper.WallpaperEngine) Robolectric.setupService(Wallpaper.class).onCreateEngine();
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        // allocateInstance builds the wrapper without running any constructor, so all its fields
        // stay at their defaults.
        Object connection = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe,
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        Field field = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        field.setAccessible(true);
        field.set(engine, connection);

        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // Format 0, 320 wide, 480 high.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 320, 480);
        engine.onVisibilityChanged(true);
        // Lets the first frame, queued by the visibility change, finish, so each test starts with
        // that frame already recorded.
        settle();
    }

    @After
    public void stopEngine() {
        engine.onDestroy();
    }

    /** Waits for what the engine queued on its GL thread. */
    private void settle() throws Exception {
        // get() returns once the empty task has run, and on the engine's GL thread it runs only
        // after everything queued before it.
        engine.executor.submit(() -> { }).get();
    }

    private void frame() throws Exception {
        gl.calls.clear();
        // The log is cleared before drawing, so later counts describe exactly this one frame.
        engine.executor.execute(engine.drawTask);
        settle();
    }

    private void touch(int action, float x, float y) {
        // Arguments: down time 0, event time now, action, x, y, meta state 0.
        engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void drawsTheTextTextureAndReloadsItWhenTheStyleChanges() throws Exception {
        // The first frame uploaded the text texture and bound name 7, the value RecordingGl hands
        // back from glGenTextures.
        assertTrue(gl.count("glTexImage2D") > 0);
        assertTrue(gl.count("glBindTexture " + GL10.GL_TEXTURE_2D + " 7") > 0);
        assertEquals(1, gl.count("glDrawArrays"));
        assertTrue(EGLContext.calls.contains("eglSwapBuffers"));

        frame();
        // An unchanged style reuses the uploaded texture, so this frame uploads nothing.
        assertEquals(0, gl.count("glTexImage2D"));
        assertEquals(1, gl.count("glDrawArrays"));

        prefs().edit().putString("changeFont", "2").commit();
        frame();
        // The font change is noticed at the next frame, which uploads the texture once.
        assertEquals(1, gl.count("glTexImage2D"));

        // A new text is loaded when the wallpaper is shown again.
        prefs().edit().putString("userText", "Other").commit();
        gl.calls.clear();
        // A text change is read when the wallpaper becomes visible again, not at the next frame.
        engine.onVisibilityChanged(true);
        settle();
        assertEquals(1, gl.count("glTexImage2D"));
        assertEquals(1, gl.count("glDrawArrays"));

        prefs().edit().putString("changeFont", "8").commit();
        frame();
        // After a frame drawn with font "8", the stored font reads back as "1".
        assertEquals("1", Preferences.getChangeFont(app));

        // The engine goes right after its surface, while the teardown still waits in the queue.
        CountDownLatch busy = new CountDownLatch(1);
        // Keeps the GL thread busy, so the teardown work from the surface and engine callbacks
        // waits in the queue behind it.
        engine.executor.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onDestroy();
        busy.countDown();
        // Termination within 5 seconds shows the executor was shut down and still ran the queued
        // teardown.
        assertTrue(engine.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(EGLContext.calls.contains("eglDestroyContext"));
        assertTrue(EGLContext.calls.contains("eglTerminate"));
    }

    @Test
    public void dragTurnsTheObjectAndReleaseResumesTheSpin() throws Exception {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 150);
        // The offsets are the drag deltas: 130 - 100 = 30 and 150 - 100 = 50.
        assertEquals(30f, WallpaperRenderer.offsetX, 0f);
        assertEquals(50f, WallpaperRenderer.offsetY, 0f);
        assertFalse(WallpaperRenderer.autoSpin);

        frame();
        // The recorded rotation is 9 degrees about the axis (0, 50, 0); 50 is the drag's offsetY.
        assertTrue(gl.calls.contains("glRotatef 9.0 0.0 50.0 0.0"));

        touch(MotionEvent.ACTION_UP, 130, 150);
        // Lifting the finger turns the automatic spin back on.
        assertTrue(WallpaperRenderer.autoSpin);
    }

    @Test
    public void touchDoesNothingWhenNotInteractive() throws Exception {
        prefs().edit().putBoolean("interactive", false).commit();
        // A frame is drawn first so the engine has taken up interactive=false before the touches
        // arrive.
        frame();
        // The value is boxed, so the assertEquals below compares the two Floats exactly.
        Float before = WallpaperRenderer.offsetX;

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 150);

        assertEquals(before, WallpaperRenderer.offsetX);
        assertTrue(WallpaperRenderer.autoSpin);
    }

    @Test
    public void transparentSwitchesAdditiveBlending() throws Exception {
        frame();
        assertTrue(gl.calls.contains("glEnable " + GL10.GL_BLEND));
        // By default transparency is on, which draws with additive blending (GL_SRC_ALPHA,
        // GL_ONE).
        assertTrue(gl.calls.contains("glBlendFunc " + GL10.GL_SRC_ALPHA + " " + GL10.GL_ONE));

        prefs().edit().putBoolean("transparent", false).commit();
        frame();
        // When opaque, blending is switched off and depth testing is switched on.
        assertTrue(gl.calls.contains("glDisable " + GL10.GL_BLEND));
        assertTrue(gl.calls.contains("glEnable " + GL10.GL_DEPTH_TEST));
    }
}
