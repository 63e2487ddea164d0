package accountdetails;

/**
 * Non-final static, so any reassignment changes the name every later reader sees.
 */
public final class AccountInfoViewModelName {
    // Fully qualified class name of the account information view model.
    public static String VIEW_MODEL_CLASS_NAME = "uk.co.zaldarix.mobile.ui.accounts.accountInfo.AccountInformationViewModel";
}
