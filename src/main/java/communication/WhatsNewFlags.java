/*
 * Feature switch whose isEnabled method returns true unconditionally.
 */
package communication;

public final class WhatsNewFlags {
    public static boolean isEnabled() {
        return true;
    }
}
