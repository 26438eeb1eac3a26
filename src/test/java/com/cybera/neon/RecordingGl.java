/*
 * Replaces GL10 with a dynamic proxy so GL code runs without a driver; tests read the recorded
 * calls list directly or count entries by prefix.
 */
package com.cybera.neon;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** A GL10 that draws nothing and records each call as "name arg1 arg2 ...". */
class RecordingGl {
    final List<String> calls = new ArrayList<>();

    final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> {
                StringBuilder call = new StringBuilder(method.getName());
                if (args != null) {
                    // An int[] argument is printed by content, for example "[7]", not as an array
                    // identity; other arguments go through append, so null prints as "null".
                    for (Object arg : args) call.append(' ').append(arg instanceof int[] ? Arrays.toString((int[]) arg) : arg);
                }
                calls.add(call.toString());
                // In glGenTextures(n, textures, offset), args[1] is the names array. Index 0
                // always gets 7, whatever the offset, so tests can look for texture 7 in later
                // glBindTexture calls. The call was recorded before this write, so it shows the
                // array's earlier contents.
                if (method.getName().equals("glGenTextures")) ((int[]) args[1])[0] = 7;
                return null;
            });

    long count(String prefix) {
        // Matching is by prefix, so "glBindTexture 3553" also counts calls that bind other names
        // whose text starts with those digits.
        return calls.stream().filter(call -> call.startsWith(prefix)).count();
    }
}
