/*
 * Stand-in for a native method packer: the fingerprint SDK's method bodies live in native code that is
 * not available. Every packed call does nothing and returns null.
 */
package com.fort.andJni;

public final class JniLib1741142666 {
    private JniLib1741142666() {
    }

    public static void cV(Object... args) {
    }

    public static Object cL(Object... args) {
        return null;
    }
}
