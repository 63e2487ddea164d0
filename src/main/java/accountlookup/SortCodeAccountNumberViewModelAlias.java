/*
 * Holds the view model's fully qualified class name, identical to
 * SortCodeAccountNumberViewModelName's.
 */
package accountlookup;

public final class SortCodeAccountNumberViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.SortCodeAccountNumberViewModel";
}
