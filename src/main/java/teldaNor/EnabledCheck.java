/*
 * Provides a static isEnabled check whose result is always true.
 */
package teldaNor;

public final class EnabledCheck {

    public static boolean isEnabled() {
        return true;
    }
}
