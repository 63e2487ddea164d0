/*
 * Public static field holding the view-model class name that the Alias class also holds.
 */
package app.auth;

public final class PassnumberViewModelTag {
    public static String viewModelName;

    static {
        PassnumberViewModelTag.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.PassnumberViewModel";
    }
}
