/*
 * Marks the feature as on: isEnabled returns true on every call.
 */
package app.fenvanor;

public final class FenvaNorFlags {

    public static boolean isEnabled() {
        return true;
    }
}
