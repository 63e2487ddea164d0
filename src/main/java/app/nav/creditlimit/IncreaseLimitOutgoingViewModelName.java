/*
 * Exposes a view model class name, matching IncreaseLimitOutgoingViewModelAlias's string exactly.
 */
package app.nav.creditlimit;

public final class IncreaseLimitOutgoingViewModelName {

  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.IncreaseCreditLimitMonthlyOutgoingViewModel";
}
