/*
 * Holds the view model's fully qualified class name, identical to EmailRequestViewModelName's.
 */
package accountlookup;

public final class EmailRequestViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EmailRequestViewModel";
}
