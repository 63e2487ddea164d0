/*
 * Flag check that is always on: isEnabled() takes no input and returns true.
 */
package app.devpanel;

public final class AlwaysEnabledFlagDevPanel {
    public static boolean isEnabled() {
        return true;
    }
}
