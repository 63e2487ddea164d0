/*
 * Marks the feature as on: isEnabled returns true on every call.
 */
package app.debitcard;

public final class DebitCardFlags {

    public static boolean isEnabled() {
        return true;
    }
}
