/*
 * Holds the same fully qualified view model class name as AccountTypeRequestViewModelAlias.
 */
package accountlookup;

public final class AccountTypeRequestViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountTypeRequestViewModel";
}
