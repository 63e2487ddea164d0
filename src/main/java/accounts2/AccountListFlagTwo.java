/*
 * Feature switch whose isEnabled check returns true on every call.
 */
package accounts2;

public final class AccountListFlagTwo {
    public static boolean isEnabled() {
        return true;
    }
}
