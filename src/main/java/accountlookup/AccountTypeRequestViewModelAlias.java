/*
 * Holds the view model's fully qualified class name, identical to
 * AccountTypeRequestViewModelName's.
 */
package accountlookup;

public final class AccountTypeRequestViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountTypeRequestViewModel";
}
