/*
 * Callbacks a screen implements to carry out quick action taps; QuickActionViewHolder calls
 * exactly one of them per tap, passing an account index, account number or button label as each
 * needs.
 */
package accounts.details

interface QuickActionListener {
    fun onTransferClicked(accountIndex: Int, name: String)
    fun onCopyAccountNumber(accountNumber: String)
    fun onAccountNumberAction(accountNumber: String, name: String)
    fun onCreditCardClicked(accountIndex: Int)
    fun onRenameAccount(accountIndex: Int, name: String)
    fun onSavingsGoalClicked(accountIndex: Int)
    fun onSetAccountName(accountIndex: Int, name: String)
    fun onDetailsClicked(accountIndex: Int)
    fun onShowMore()
    fun onManageClicked()
    fun onTransferOutClicked(accountIndex: Int)
    fun onCreateSavingsGoal(accountIndex: Int, name: String)
}
