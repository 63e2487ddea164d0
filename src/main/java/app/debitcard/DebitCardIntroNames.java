/*
 * Holds the same introduction view model class name in its own static field.
 */
package app.debitcard;

public final class DebitCardIntroNames {

    public static String introViewModelClassName =
        "uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails.ViewDebitCardDetailsIntroductionViewModel";
}
