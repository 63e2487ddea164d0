/*
 * Holds the same details view model class name in a separate static field.
 */
package app.debitcard;

public final class DebitCardDetailsNames {

    public static String viewModelClassName =
        "uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails.ViewDebitCardDetailsViewModel";
}
