package app.torrovo;

/**
 * Provides details on the fully qualified view model class name
 */
public final class FenvaNorViewModelName {

  /**
   * This field is not final, so other code can overwrite the name.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.FenvaNorTermsAndConditionsViewModel";
}
