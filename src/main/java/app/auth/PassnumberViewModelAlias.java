/*
 * Stores, in a public static field set at class load, one view-model class name.
 */
package app.auth;

public final class PassnumberViewModelAlias {
    public static String viewModelName;

    static {
        PassnumberViewModelAlias.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.PassnumberViewModel";
    }
}
