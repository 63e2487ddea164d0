/*
 * Holds the view model's fully qualified class name, identical to
 * CustomerNumberHelpViewModelName's.
 */
package accountlookup;

public final class CustomerNumberHelpViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.CustomerNumberHelpViewModel";
}
