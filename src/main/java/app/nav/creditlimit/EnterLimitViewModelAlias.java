/*
 * Exposes a view model class name, the same string EnterLimitViewModelName holds.
 */
package app.nav.creditlimit;

public final class EnterLimitViewModelAlias {

  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.EnterDesiredCreditLimitViewModel";
}
