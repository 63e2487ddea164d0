/*
 * Holds the view model's fully qualified class name, identical to CreditCardHelpViewModelName's.
 */
package accountlookup;

public final class CreditCardHelpViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.CreditCardHelpViewModel";
}
