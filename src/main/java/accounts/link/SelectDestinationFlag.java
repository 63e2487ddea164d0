/*
 * Feature switch whose isEnabled always returns true, checking no condition.
 */
package accounts.link;

public final class SelectDestinationFlag {
    public static boolean isEnabled() {
        return true;
    }
}
