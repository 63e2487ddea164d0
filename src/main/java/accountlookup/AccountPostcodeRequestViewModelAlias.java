/*
 * Holds the view model's fully qualified class name, identical to
 * AccountPostcodeRequestViewModelName's.
 */
package accountlookup;

public final class AccountPostcodeRequestViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountPostcodeRequestViewModel";
}
