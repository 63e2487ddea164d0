package app.nav.creditlimit;

/**
 * Holds the name of the view model to use
 */
public final class ChangeLimitViewModelName {

  /**
   * This field is not final, so code elsewhere can replace the name at runtime.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.ChangeCreditLimitViewModel";
}
