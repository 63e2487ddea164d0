/*
 * Holds the same fully qualified view model class name as BlockedCustomerErrorViewModelAlias.
 */
package accountlookup;

public final class BlockedCustomerErrorViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.BlockedCustomerErrorViewModel";
}
