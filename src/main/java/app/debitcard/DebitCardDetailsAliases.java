/*
 * Holds the debit-card details view model's class name in a reassignable static field.
 */
package app.debitcard;

public final class DebitCardDetailsAliases {

    public static String viewModelClassName =
        "uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails.ViewDebitCardDetailsViewModel";
}
