/*
 * Feature switch whose isEnabled always returns true, so the feature stays on.
 */
package app.ui.viewdebitcardpin;

public final class ViewDebitCardPinFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
