/*
 * Holds a fully qualified view model class name in a mutable static string.
 */
package app.amount.validation;

public final class EnterCreditCardAmountViewModelClassName {
  public static String className = "uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.EnterCreditCardAmountViewModel";
}
