/*
 * Holds the same fully qualified view model class name as DeRegisteredUserErrorViewModelAlias.
 */
package accountlookup;

public final class DeRegisteredUserErrorViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.DeRegisteredUserErrorViewModel";
}
