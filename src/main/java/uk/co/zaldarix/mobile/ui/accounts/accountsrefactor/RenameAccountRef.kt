package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

/**
 * Direct method reference for renaming an account.
 */
class RenameAccountRef(
    private val viewModel: AccountListViewModel
) : (Int) -> Unit {

    fun renameAccount(accountIndex: Int) {
        viewModel.navigateToRenameAccount(accountIndex)
    }

    /**
     * Calling this object as a function forwards the index to navigateToRenameAccount.
     */
    override fun invoke(p1: Int) { renameAccount(p1) }
}
