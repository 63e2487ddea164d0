/*
 * Holds the fully qualified class name of the debit card PIN view model.
 */
package app.ui.viewdebitcardpin;

public final class ViewDebitCardPinViewModelTag {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin.ViewDebitCardPinViewModel";
}
