/*
 * Holds the same fully qualified view model class name as NameRequestViewModelAlias.
 */
package accountlookup;

public final class NameRequestViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.NameRequestViewModel";
}
