/*
 * Holds the same fully qualified view model class name as AccountDobRequestViewModelAlias.
 */
package accountlookup;

public final class AccountDobRequestViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountDOBRequestViewModel";
}
