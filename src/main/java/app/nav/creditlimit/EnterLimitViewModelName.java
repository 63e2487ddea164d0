package app.nav.creditlimit;

/**
 * Holds the name of the view model to use
 */
public final class EnterLimitViewModelName {

  /**
   * This field is not final, so any class can overwrite the name.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.EnterDesiredCreditLimitViewModel";
}
