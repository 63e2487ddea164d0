/*
 * Holds the add-payee view model's class name in a reassignable static field.
 */
package app.addpayee;

public final class AddPayeeAliases {

    public static String viewModelClassName =
        "uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeViewModel";
}
