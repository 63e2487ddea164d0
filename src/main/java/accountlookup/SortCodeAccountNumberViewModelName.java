/*
 * Holds the same fully qualified view model class name as SortCodeAccountNumberViewModelAlias.
 */
package accountlookup;

public final class SortCodeAccountNumberViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.SortCodeAccountNumberViewModel";
}
