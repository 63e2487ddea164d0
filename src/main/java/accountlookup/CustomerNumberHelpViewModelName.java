/*
 * Holds the same fully qualified view model class name as CustomerNumberHelpViewModelAlias.
 */
package accountlookup;

public final class CustomerNumberHelpViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.CustomerNumberHelpViewModel";
}
