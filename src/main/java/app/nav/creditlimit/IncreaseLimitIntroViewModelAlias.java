/*
 * Exposes a view model class name, matching IncreaseLimitIntroViewModelName's string exactly.
 */
package app.nav.creditlimit;

public final class IncreaseLimitIntroViewModelAlias {

  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.IncreaseCreditLimitIntroductionViewModel";
}
