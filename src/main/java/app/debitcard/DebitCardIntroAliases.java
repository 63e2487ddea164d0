/*
 * Holds the introduction view model's class name in a reassignable static field.
 */
package app.debitcard;

public final class DebitCardIntroAliases {

    public static String introViewModelClassName =
        "uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails.ViewDebitCardDetailsIntroductionViewModel";
}
