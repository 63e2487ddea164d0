/*
 * Callbacks a transactions screen uses to report statement, position, view-all, pending-toggle and
 * refresh events.
 */
package accounts.details

interface TransactionsListener {
    fun onStatementSelected(statementDate: String)
    fun onPositionSelected(selectedPosition: Int)
    fun onViewAllClicked()
    fun onPendingToggled(transactionId: String, pending: Boolean)
    fun onRefresh()
}
