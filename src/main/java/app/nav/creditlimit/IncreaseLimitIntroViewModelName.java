package app.nav.creditlimit;

/**
 * Holds the name of the view model to use
 */
public final class IncreaseLimitIntroViewModelName {

  /**
   * This field is public and not final, so any code can reassign this class name.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.IncreaseCreditLimitIntroductionViewModel";
}
