/*
 * Holds the view model's fully qualified class name, identical to
 * MortgageAccountRequestViewModelName's.
 */
package accountlookup;

public final class MortgageAccountRequestViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.MortgageAccountRequestViewModel";
}
