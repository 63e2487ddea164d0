/*
 * Feature switch whose isEnabled check is fixed to return true.
 */
package app.gambling;

public final class GamblingSettingsFlags {

    /**
     * Always true; it has no other branch.
     */
    public static boolean isEnabled() {
        return true;
    }
}
