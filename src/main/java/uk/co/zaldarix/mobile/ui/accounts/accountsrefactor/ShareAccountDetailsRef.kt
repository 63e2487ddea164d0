package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

/**
 * Direct method reference for sharing account details.
 */
class ShareAccountDetailsRef(
    private val viewModel: AccountListViewModel
) : (Int) -> Unit {

    fun shareAccount(accountIndex: Int) {
        viewModel.shareAccountDetails(accountIndex)
    }

    /**
     * Lets this object be passed wherever an (Int) -> Unit callback is expected.
     */
    override fun invoke(p1: Int) { shareAccount(p1) }
}
