/*
 * Holds the existing-payee view model's class name in a reassignable static field.
 */
package app.addpayee;

public final class ExistingPayeeAliases {

  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.payments.addpayee.ExistingPayeeViewModel";
}
