/*
 * Empty final class with no members, so it declares nothing.
 */
package app.ui.viewdebitcardpin;

public final class ViewDebitCardPinModule {
}
