/*
 * Feature switch whose isEnabled check returns true on every call.
 */
package personalloan2;

public final class PersonalLoanFlagThree {
    public static boolean isEnabled() {
        return true;
    }
}
