/*
 * Feature switch whose isEnabled check is fixed to return true.
 */
package fenvanor;

public final class BalanceAlertFlags {

    public static boolean isEnabled() {
        return true;
    }
}
