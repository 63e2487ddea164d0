/*
 * Feature switch whose isEnabled method returns true on every call.
 */
package communication;

public final class WaysToContactUsFlags {
    public static boolean isEnabled() {
        return true;
    }
}
