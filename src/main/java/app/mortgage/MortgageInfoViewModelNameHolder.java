/*
 * Holds the same MortgageAccountInfoViewModel class name in a separate mutable static.
 */
package app.mortgage;

public final class MortgageInfoViewModelNameHolder {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.statement.mortgage.MortgageAccountInfoViewModel";
}
