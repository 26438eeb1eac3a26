package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * For the tests: the device's EGL context, whose framework class loads a native GL driver that
 * Robolectric lacks. It stands before the framework's on the test class path; its GL is the
 * test's (EGLContext.gl).
 */
public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        return gl;
    }
}
