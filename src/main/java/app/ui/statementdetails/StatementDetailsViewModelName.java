/*
 * Holds the fully qualified class name of the statement details view model.
 */
package app.ui.statementdetails;

public final class StatementDetailsViewModelName {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.ccstatements.StatementDetailsViewModel";
}
