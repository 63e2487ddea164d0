/*
 * Feature check whose isEnabled method returns true on every call.
 */
package accountdetails;

public final class AccountFeatureKt {
    public static final boolean isEnabled() {
        return true;
    }
}
