package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

/**
 * Direct method reference for copying sort code.
 */
class CopySortCodeRef(
    private val viewModel: AccountListViewModel
) : (Int) -> Unit {

    fun copySortCode(accountIndex: Int) {
        viewModel.copySortCode(accountIndex)
    }

    /**
     * Calling this object as a function copies the sort code for that index.
     */
    override fun invoke(p1: Int) { copySortCode(p1) }
}
