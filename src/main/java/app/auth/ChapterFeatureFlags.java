/*
 * Feature switch whose isEnabled() is hard-wired to return true.
 */
package app.auth;

public final class ChapterFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
