package changeemail;

/**
 * This mirrors ChangeEmailAddressViewModelKey, and its field is not final.
 */
public final class ChangeEmailAddressViewModelTag {
  /**
   * The fully qualified name of the ViewModel.
   */
  public static String viewModelName = "uk.co.zaldarix.mobile.ui.customer.changeemail.ChangeEmailAddressViewModel";
}
