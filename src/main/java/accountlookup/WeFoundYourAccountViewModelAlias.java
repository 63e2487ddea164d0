/*
 * Holds the view model's fully qualified class name, identical to
 * WeFoundYourAccountViewModelName's.
 */
package accountlookup;

public final class WeFoundYourAccountViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.WeFoundYourAccountViewModel";
}
