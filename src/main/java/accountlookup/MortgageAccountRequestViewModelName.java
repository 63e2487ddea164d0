/*
 * Holds the same fully qualified view model class name as MortgageAccountRequestViewModelAlias.
 */
package accountlookup;

public final class MortgageAccountRequestViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.MortgageAccountRequestViewModel";
}
