/*
 * Holds the view model's fully qualified class name, identical to
 * AccountDobRequestViewModelName's.
 */
package accountlookup;

public final class AccountDobRequestViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountDOBRequestViewModel";
}
