/*
 * Holds a fully qualified view model class name in a mutable static field.
 */
package selfie;

public final class VerifySelfieViewModelName {
	
	public static String viewModelName = "uk.co.zaldarix.mobile.ui.security.authentication.VerifySelfieViewModel";
	
}
