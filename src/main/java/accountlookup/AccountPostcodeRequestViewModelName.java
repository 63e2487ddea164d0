/*
 * Holds the same fully qualified view model class name as AccountPostcodeRequestViewModelAlias.
 */
package accountlookup;

public final class AccountPostcodeRequestViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.AccountPostcodeRequestViewModel";
}
