package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

/**
 * Direct method reference for copying account number.
 */
class CopyAccountNumberRef(
    private val viewModel: AccountListViewModel
) : (Int) -> Unit {

    fun copyAccountNumber(accountIndex: Int) {
        viewModel.copyAccountNumber(accountIndex)
    }

    /**
     * Calling this object as a function copies the account number for that account index.
     */
    override fun invoke(p1: Int) { copyAccountNumber(p1) }
}
