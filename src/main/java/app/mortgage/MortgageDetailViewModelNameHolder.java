/*
 * Holds the same MortgageAccountDetailViewModel class name in a separate mutable static.
 */
package app.mortgage;

public final class MortgageDetailViewModelNameHolder {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.statement.mortgage.MortgageAccountDetailViewModel";
}
