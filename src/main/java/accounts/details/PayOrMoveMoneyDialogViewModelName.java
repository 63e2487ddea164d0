/*
 * Holds the same class name string as PayOrMoveMoneyDialogViewModelAlias, also non-final.
 */
package accounts.details;

public final class PayOrMoveMoneyDialogViewModelName {
    public static String viewModelName =
        "uk.co.zaldarix.mobile.ui.accounts.accountDetails.PayOrMoveMoneyDialogViewModel";
}
