/*
 * Holds the view model's fully qualified class name, identical to
 * BlockedCustomerErrorViewModelName's.
 */
package accountlookup;

public final class BlockedCustomerErrorViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.BlockedCustomerErrorViewModel";
}
