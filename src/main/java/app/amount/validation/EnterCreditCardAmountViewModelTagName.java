/*
 * Holds a fully qualified view model class name as a non-final static string.
 */
package app.amount.validation;

public final class EnterCreditCardAmountViewModelTagName {
  public static String className = "uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.EnterCreditCardAmountViewModel";
}
