/*
 * Exposes a view model class name, matching IncreaseLimitOutgoingViewModelName's string exactly.
 */
package app.nav.creditlimit;

public final class IncreaseLimitOutgoingViewModelAlias {

  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.IncreaseCreditLimitMonthlyOutgoingViewModel";
}
