/*
 * Holds the fully qualified class name of the debit card PIN view model.
 */
package app.ui.viewdebitcardpin;

public final class ViewDebitCardPinViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin.ViewDebitCardPinViewModel";
}
