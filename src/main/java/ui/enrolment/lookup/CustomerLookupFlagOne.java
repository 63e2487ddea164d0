/*
 * Feature switch hard-wired on: isEnabled always returns true, unconditionally.
 */
package ui.enrolment.lookup;

public final class CustomerLookupFlagOne {
    public static boolean isEnabled() {
        return true;
    }
}
