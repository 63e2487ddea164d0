/*
 * Holds a static view-model class name set at class load, identical to the Alias counterpart's
 * value.
 */
package app.auth;

public final class CameraPermissionDeniedViewModelTag {
    public static String viewModelName;

    static {
        CameraPermissionDeniedViewModelTag.viewModelName = "uk.co.zaldarix.mobile.ui.security.challenge.CameraPermissionRequestDeniedViewModel";
    }
}
