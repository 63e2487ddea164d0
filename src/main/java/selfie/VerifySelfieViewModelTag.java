/*
 * Holds the same view model class name as its Name counterpart, also mutable.
 */
package selfie;

public final class VerifySelfieViewModelTag {
	
	public static String viewModelName = "uk.co.zaldarix.mobile.ui.security.authentication.VerifySelfieViewModel";
	
}
