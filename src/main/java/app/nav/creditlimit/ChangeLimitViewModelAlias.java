/*
 * Exposes a view model class name, the same string ChangeLimitViewModelName holds.
 */
package app.nav.creditlimit;

public final class ChangeLimitViewModelAlias {

  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.ChangeCreditLimitViewModel";
}
