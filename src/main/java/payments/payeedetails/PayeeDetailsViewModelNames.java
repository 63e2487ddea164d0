/*
 * Stores the payee details ViewModel's fully qualified class name in a mutable static.
 */
package payments.payeedetails;

public final class PayeeDetailsViewModelNames {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.payeeDetails.PayeeDetailsViewModel";
}
