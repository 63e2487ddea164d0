/*
 * Provides a static isEnabled check whose result is always true.
 */
package registrationFlow;

public final class EnabledCheck9 {

    public static boolean isEnabled() {
        return true;
    }
}
