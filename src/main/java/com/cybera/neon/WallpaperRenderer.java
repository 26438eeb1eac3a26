/*
 * Renders the wallpaper's neon object with OpenGL ES 1.0 calls, reading Preferences every frame
 * for transparency, style, speed and interactivity. onSurfaceCreated sets lighting and state and
 * clears offsetX and offsetY; onSurfaceChanged sets the projection; onDrawFrame rotates and draws.
 * Rotation comes from the static offsets and from angles kept in savedState between frames, either
 * following the offsets in interactive mode or spinning by itself at a speed set by the speed bar.
 */
package com.cybera.neon;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class WallpaperRenderer implements GLSurfaceView.Renderer {

    private final AbstractLightView neonObject;
    private final Context context;
    private long startTime;
    private long lastFrameTime;
    private long frameCount;
    private float translateX;
    public String lastStyle = "-1";

    /**
     * Per-frame rotation deltas; null after onSurfaceCreated until the next frame seeds them.
     */
    public static Float offsetX;
    public static Float offsetY;
    public static boolean autoSpin = true;
    public static boolean preview = false;
    /**
     * Carries X, Y, anguloX and anguloY from one frame to the next.
     */
    public Bundle savedState = new Bundle();

    WallpaperRenderer(Context context) {
        this.context = context;
        neonObject = new AbstractLightView(1);
    }

    public float absoluteValue(float val) {
        return val < 0 ? -val : val;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Checked each frame so a change applies without a new surface: additive blending with
        // depth testing off, or depth testing on without blending.
        if(Preferences.isTransparent(context)) {
            gl.glDisable(GL10.GL_DEPTH_TEST);
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        } else {
            gl.glEnable(GL10.GL_DEPTH_TEST);
            gl.glDisable(GL10.GL_BLEND);
        }

        // applyStyle reloads the user text, so it runs only when this check sees a new style
        // value.
        if(Preferences.getChangeFont(context) != lastStyle) {
            lastStyle = Preferences.getChangeFont(context);
            applyStyle(gl, context, lastStyle);
        }

        // Exponential in the bar: 2^((bar + 10) / 10) / 80, so bar 0 gives 2/80 = 0.025 and bar 10
        // gives 4/80 = 0.05.
        float speed = (float)(Math.pow(2, (Preferences.getSpeedBar(context) + 10.0f) / 10.0f)) / 80.0f;

        if(Preferences.isInteractive(context)) Wallpaper.touchLocked = false;
        else Wallpaper.touchLocked = true;

        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // The identity reset keeps GL from stacking rotations; the -3 units place the object
        // inside the 1 to 100 depth range.
        gl.glTranslatef(translateX, 0.0f, -3.0f);

        // Seeds the auto-spin state, e.g. speed 0.025 gives anguloX 0.0075, anguloY 0.00025, X
        // about 0.00167 and Y 0; this frame applies no rotation.
        if(offsetX == null && offsetY == null) {
            offsetX = offsetY = speed;
            savedState.putFloat("anguloX", offsetX * 0.3f);
            savedState.putFloat("anguloY", offsetY * 0.01f);
            savedState.putFloat("X", offsetX / 15.0f);
            savedState.putFloat("Y", 0.0f);
        } else {
            // Interactive: angles are 0.3 times the offsets as they stand, and X and Y are saved
            // divided by 15 for auto-spin.
            if(!autoSpin && Preferences.isInteractive(context)) {
                float angleX = offsetX * 0.3f;
                float angleY = offsetY * 0.3f;
                // Applied after the angles are taken, so a zero offset still gives its rotation
                // axis a nonzero component.
                if(offsetX == 0.0f) offsetX += 0.01f;
                if(offsetY == 0.0f) offsetY += 0.01f;
                gl.glRotatef(angleX, 0.0f, absoluteValue(offsetY), 0.0f);
                gl.glRotatef(angleY, absoluteValue(offsetX), 0.0f, 0.0f);
                savedState.putFloat("X", offsetX / 15.0f);
                savedState.putFloat("Y", offsetY / 15.0f);
                savedState.putFloat("anguloX", angleX);
                savedState.putFloat("anguloY", angleY);
            } else if(autoSpin || !Preferences.isInteractive(context)) {
                float angleX = savedState.getFloat("anguloX");
                float angleY = savedState.getFloat("anguloY");
                offsetX = savedState.getFloat("X");
                offsetY = savedState.getFloat("Y");
                // Moves the deltas toward speed by 5% a frame: with speed 0.025, X 0.00167 and Y
                // 0, both grow by 1.05 until X passes 0.025, then shrink by 0.95, so X hovers
                // there while Y stays 0.
                if(absoluteValue(offsetX) > speed || absoluteValue(offsetY) > speed) {
                    offsetX *= 0.95f;
                    offsetY *= 0.95f;
                } else if(absoluteValue(offsetX) < speed || absoluteValue(offsetY) < speed) {
                    offsetX *= 1.05f;
                    offsetY *= 1.05f;
                }
                angleX += offsetX;
                angleY += offsetY;
                gl.glRotatef(angleX, 0.0f, absoluteValue(offsetX), 0.0f);
                gl.glRotatef(angleY, absoluteValue(offsetY), 0.0f, 0.0f);
                try {
                    savedState.putFloat("X", offsetX);
                    savedState.putFloat("Y", offsetY);
                    savedState.putFloat("anguloX", angleX);
                    savedState.putFloat("anguloY", angleY);
                } catch(Exception e) { Log.e("CLASE", "ERROR_CATCH", e); }
            }
        }

        // Drawn after the rotations so they apply to the neon object.
        neonObject.draw(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // A 45 degree vertical field of view with the surface's aspect, e.g. 1080 by 1920 gives
        // 0.5625.
        GLU.gluPerspective(gl, 45.0f, (float) width / height, 1.0f, 100.0f);
        applyStyle(gl, context, Preferences.getChangeFont(context));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        startTime = System.currentTimeMillis();
        lastFrameTime = startTime;
        frameCount = 0L;

        float[] ambient = { 0.3f, 0.3f, 0.3f, 1.0f };
        float[] diffuse = { 1.0f, 1.0f, 1.0f, 1.0f };
        float[] position = { 1.0f, 1.0f, 1.0f, 1.0f };

        gl.glEnable(GL10.GL_LIGHTING);
        gl.glEnable(GL10.GL_LIGHT0);
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, ambient, 0);
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, diffuse, 0);
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, position, 0);

        gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, new float[] { 1.0f, 1.0f, 1.0f, 1.0f }, 0);
        gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, new float[] { 1.0f, 1.0f, 1.0f, 1.0f }, 0);

        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        if(Preferences.isTransparent(context)) {
            gl.glDisable(GL10.GL_DEPTH_TEST);
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        }

        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        applyStyle(gl, context, Preferences.getChangeFont(context));
        // Null offsets make the next onDrawFrame reseed them and savedState.
        offsetX = null;
        offsetY = null;
    }

    public static void applyStyle(GL10 gl, Context context, String styleValue) {
        // parseInt throws NumberFormatException for a non-numeric value; above 7 the stored
        // changeFont becomes "1", while this call still loads the text.
        int style = Integer.parseInt(styleValue);

        if(style > 7) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("changeFont", "1");
            editor.commit();
        }

        // The user text is reloaded on every call, whatever the style.
        AbstractLightView.loadText(gl, context, Preferences.getUserText(context));
    }
}
