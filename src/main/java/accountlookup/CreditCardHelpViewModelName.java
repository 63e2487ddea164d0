/*
 * Holds the same fully qualified view model class name as CreditCardHelpViewModelAlias.
 */
package accountlookup;

public final class CreditCardHelpViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.CreditCardHelpViewModel";
}
