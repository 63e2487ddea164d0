package app.menu;

/**
 * Feature switch whose isEnabled method returns true on every call.
 */
public final class ProfileAndSettingsSubMenuFlags {
    public static boolean isEnabled() {
        return true;
    }
}
