package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * For the tests: the device's EGL, which Robolectric lacks (the framework's EGLContext loads a
 * native driver, and Robolectric never instruments javax classes). This class stands before the
 * framework's on the test class path: each EGL call succeeds and is recorded in calls, and a
 * context (EGLContextImpl) has the test's gl.
 */
public abstract class EGLContext {
    public static GL10 gl;
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static final EGL10 EGL = (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[]{EGL10.class},
            (proxy, method, args) -> {
                calls.add(method.getName());
                switch (method.getName()) {
                    case "eglGetDisplay": return new EGLDisplay() { };
                    case "eglChooseConfig": ((EGLConfig[]) args[2])[0] = new EGLConfig() { }; return true;
                    case "eglCreateContext": return new EGLContextImpl(1);
                    case "eglCreateWindowSurface": return new EGLSurface() { };
                    case "eglGetError": return EGL10.EGL_SUCCESS;
                    default: return true;
                }
            });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();
}
