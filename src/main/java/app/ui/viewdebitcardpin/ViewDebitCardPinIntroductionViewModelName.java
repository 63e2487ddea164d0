/*
 * Holds the fully qualified class name of the debit card PIN introduction view model.
 */
package app.ui.viewdebitcardpin;

public final class ViewDebitCardPinIntroductionViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin.ViewDebitCardPinIntroductionViewModel";
}
