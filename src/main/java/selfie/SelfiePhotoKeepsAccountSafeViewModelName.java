/*
 * Holds a fully qualified view model class name in a mutable static field.
 */
package selfie;

public final class SelfiePhotoKeepsAccountSafeViewModelName {
	
	public static String viewModelName = "uk.co.zaldarix.mobile.ui.security.authentication.SelfiePhotoKeepsAccountSafeViewModel";
	
}
