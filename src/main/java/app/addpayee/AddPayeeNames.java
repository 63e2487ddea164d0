/*
 * Holds the same view model class name in its own static field.
 */
package app.addpayee;

public final class AddPayeeNames {

    public static String viewModelClassName =
        "uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeViewModel";
}
