package com.lanlazo.renbedex.controller.iad.checker;

/**
 * Each method passes an opcode as the first argument. If the library is not loaded or the native
 * symbol is missing, it returns a fixed default.
 */
public class NativeBridge {

    // Check JNI availability
    public static boolean isAvailable() {
        return NativeInterface.isLoaded();
    }

    // Core JNI
    public static Object invoke(Object[] args) {
        return NativeInterface.call(args);
    }

    // Path check
    public static int checkPath(String path) {
        try {
            if (isAvailable()) {
                Object[] params = new Object[]{5, path};
                Object result = invoke(params);
                // A non-Integer result maps to -1, the same value as an unavailable library.
                return result instanceof Integer ? (Integer) result : -1;
            }
        } catch (UnsatisfiedLinkError e) {
            // fall through to the default result
        }
        return -1;
    }

    // Native flag
    public static boolean nativeFlag() {
        try {
            if (isAvailable()) {
                Object result = invoke(new Object[]{4, null});
                // A non-Integer result counts as 0, which gives false.
                return (result instanceof Integer ? (Integer) result : 0) != 0;
            }
        } catch (UnsatisfiedLinkError e) {
            // fall through to the default result
        }
        return false;
    }

    // Debug mode
    public static boolean setNativeDebug(boolean enabled) {
        try {
            if (isAvailable()) {
                invoke(new Object[]{1, enabled});
                // True only means the call was made. It says nothing about what the native side
                // did with the flag.
                return true;
            }
        } catch (UnsatisfiedLinkError e) {
            // fall through to the default result
        }
        return false;
    }

    // Result check
    public static boolean hasPositiveResult(Object[] input) {
        try {
            if (isAvailable()) {
                Object result = invoke(new Object[]{3, input});
                int value = result instanceof Integer ? (Integer) result : 0;
                // Only strictly positive values count, so zero and negatives give false.
                return value > 0;
            }
        } catch (UnsatisfiedLinkError e) {
            // fall through to the default result
        }
        return false;
    }

    // Compute value
    public static int computeValue(Object[] input) {
        try {
            if (isAvailable()) {
                Object result = invoke(new Object[]{2, input});
                return result instanceof Integer ? (Integer) result : 0;
            }
        } catch (UnsatisfiedLinkError e) {
            // fall through to the default result
        }
        // When unavailable this returns 1, but a non-Integer result gives 0. Bit 30 is clear in
        // both, so verifyNative returns false either way.
        return 1;
    }
}
