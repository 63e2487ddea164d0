/*
 * Feature switch whose isEnabled always returns true, checking no condition.
 */
package app.mortgage;

public final class MortgageInfoFlag {
    public static boolean isEnabled() {
        return true;
    }
}
