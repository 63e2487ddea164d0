/*
 * Holds the view model's fully qualified class name, identical to NameRequestViewModelName's.
 */
package accountlookup;

public final class NameRequestViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.NameRequestViewModel";
}
