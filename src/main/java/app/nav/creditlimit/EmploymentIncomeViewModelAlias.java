/*
 * Exposes a view model class name, the same string EmploymentIncomeViewModelName holds.
 */
package app.nav.creditlimit;

public final class EmploymentIncomeViewModelAlias {

  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.EmploymentAndIncomeViewModel";
}
