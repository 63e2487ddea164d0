package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import app.usecases.StatementsModel

// Rebuilds the items when the list of statements changes.
class TransactionListLambda(private val viewModel: AccountDetailsViewModel) {

    suspend operator fun invoke(statements: List<StatementsModel>) {
        // The summary is null when no statements state has been set yet.
        val accountOpenDate = viewModel.accountOpenDate
        val value = viewModel.statementsState.value
        viewModel.buildItems(null, 0, accountOpenDate, null, statements, value?.summary)
    }
}
