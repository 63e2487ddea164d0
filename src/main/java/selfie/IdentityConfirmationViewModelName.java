/*
 * Holds a public, non-final static string naming a view model class.
 */
package selfie;

public final class IdentityConfirmationViewModelName {
  
	public static String viewModelName = "uk.co.zaldarix.mobile.ui.security.authentication.IdentityConfirmationViewModel";
}
