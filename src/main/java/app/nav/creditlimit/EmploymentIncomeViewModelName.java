/*
 * Exposes a view model class name, the same string EmploymentIncomeViewModelAlias holds.
 */
package app.nav.creditlimit;

public final class EmploymentIncomeViewModelName {

  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.EmploymentAndIncomeViewModel";
}
