package accountdetails;

/**
 * Holds the same string as AccountInfoViewModelName, but in a separate mutable field.
 */
public final class AccountInfoViewModelAlias {
    // Fully qualified class name of the account information view model.
    public static String VIEW_MODEL_CLASS_NAME = "uk.co.zaldarix.mobile.ui.accounts.accountInfo.AccountInformationViewModel";
}
