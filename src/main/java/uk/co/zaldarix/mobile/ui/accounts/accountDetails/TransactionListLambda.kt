package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import app.usecases.StatementsModel

// Rebuilds the items when the list of statements changes.
class TransactionListLambda(private val viewModel: AccountDetailsViewModel) {

    suspend operator fun invoke(statements: List<StatementsModel>) {
        // The next statement date is null until the account's tiles have been loaded.
        val accountOpenDate = viewModel.accountOpenDate
        val value = viewModel.accountTileDetailsState.value
        viewModel.buildItems(null, 0, accountOpenDate, null, statements, value?.accountNextStatementDate)
    }
}
