/*
 * Feature switch whose isEnabled check returns true on every call.
 */
package personalloan2;

public final class PersonalLoanFlagOne {
    public static boolean isEnabled() {
        return true;
    }
}
