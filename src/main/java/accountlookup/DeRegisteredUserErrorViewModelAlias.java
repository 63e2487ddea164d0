/*
 * Holds the view model's fully qualified class name, identical to
 * DeRegisteredUserErrorViewModelName's.
 */
package accountlookup;

public final class DeRegisteredUserErrorViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.DeRegisteredUserErrorViewModel";
}
