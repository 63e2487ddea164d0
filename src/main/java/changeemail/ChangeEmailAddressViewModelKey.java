/*
 * Holds the fully qualified ViewModel class name in a mutable static string.
 */
package changeemail;

public final class ChangeEmailAddressViewModelKey {
  public static String viewModelName = "uk.co.zaldarix.mobile.ui.customer.changeemail.ChangeEmailAddressViewModel";
}
