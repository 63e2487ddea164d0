/*
 * Feature switch whose isEnabled check returns true on every call.
 */
package devpanel;

public final class DevPanelFlag {
    public static boolean isEnabled() {
        return true;
    }
}
