/*
 * Holds the same ViewModel class name as PayeeDetailsViewModelNames, also as a mutable static.
 */
package payments.payeedetails;

public final class PayeeDetailsViewModelTags {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.payeeDetails.PayeeDetailsViewModel";
}
