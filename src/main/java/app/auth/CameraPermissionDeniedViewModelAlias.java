/*
 * Holds one public static string, set once when the class loads, naming a view-model class.
 */
package app.auth;

public final class CameraPermissionDeniedViewModelAlias {
    public static String viewModelName;

    static {
        CameraPermissionDeniedViewModelAlias.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.CameraPermissionRequestDeniedViewModel";
    }
}
