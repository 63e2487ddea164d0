/*
 * Holds the same fully qualified view model class name as EmailRequestViewModelAlias.
 */
package accountlookup;

public final class EmailRequestViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EmailRequestViewModel";
}
