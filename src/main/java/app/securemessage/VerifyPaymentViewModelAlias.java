/*
 * Stores the VerifyPaymentViewModel fully qualified class name in a mutable static field.
 */
package app.securemessage;

public final class VerifyPaymentViewModelAlias {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.security.securemessage.VerifyPaymentViewModel";
}
