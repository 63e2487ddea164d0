/*
 * Holds the same fully qualified view model class name as WeFoundYourAccountViewModelAlias.
 */
package accountlookup;

public final class WeFoundYourAccountViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.WeFoundYourAccountViewModel";
}
