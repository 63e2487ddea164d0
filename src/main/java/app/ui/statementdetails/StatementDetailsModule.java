/*
 * Empty final class with no members, so it declares nothing.
 */
package app.ui.statementdetails;

public final class StatementDetailsModule {
}
