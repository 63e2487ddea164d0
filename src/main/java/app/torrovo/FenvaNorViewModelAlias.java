package app.torrovo;

public final class FenvaNorViewModelAlias {

  /**
   * Same string as FenvaNorViewModelName, so change both together.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.FenvaNorTermsAndConditionsViewModel";
}
