/*
 * Flag check that is always on: isEnabled() takes no input and returns true.
 */
package app.help.names;

public final class AlwaysEnabledFlagSeventh {
    public static boolean isEnabled() {
        return true;
    }
}
