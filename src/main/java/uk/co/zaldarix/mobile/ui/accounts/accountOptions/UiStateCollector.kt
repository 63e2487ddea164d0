package uk.co.zaldarix.mobile.ui.accounts.accountOptions

import app.result.DataState
import app.result.code
import app.usecases.GetStatementUseCase
import app.util3.savingsTypes
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

// Builds the options screen's state from each account result: the sections for the account's
// group, with the savings statement (transfers out) and the savings goal check where they apply.
class UiStateCollector(
    val collector: FlowCollector<AccountOptionsViewModel.UiState>,
    val viewModel: AccountOptionsViewModel,
    val getAccountStatement: GetStatementUseCase
) : FlowCollector<DataState<AccountModel?>> {

    override suspend fun emit(value: DataState<AccountModel?>) {
        val account = (value as? DataState.Success)?.data
        if (value is DataState.Loading) {
            collector.emit(AccountOptionsViewModel.UiState(isLoading = true))
            return
        }
        if (account == null) {
            viewModel.showError(value.code)
            collector.emit(AccountOptionsViewModel.UiState())
            return
        }
        val isSavings = account.accountGroupType in savingsTypes
        val statement = if (isSavings) {
            getAccountStatement.getStatement(account.accountIndex, null, null, null)
        } else null
        if (statement != null && statement !is DataState.Success) {
            viewModel.showError(statement.code)
            collector.emit(AccountOptionsViewModel.UiState())
            return
        }
        val goalExists = if (isSavings && account.isSavingsGoalEligible) {
            (viewModel.checkSavingsGoalExist.hasSavingsGoal(account.accountIndex) as? DataState.Success)?.data ?: false
        } else false
        // A credit card customer with no current account has no other place to manage cards.
        val showManageCards = account.accountGroupType == "CreditCard" &&
            !viewModel.getHasCurrentAccount.observeHasAccounts().first()
        collector.emit(
            AccountOptionsViewModel.UiState(
                moreOptionsList = viewModel.accountOptions.getAccountSections(
                    account,
                    (statement as? DataState.Success)?.data,
                    goalExists,
                    showManageCards
                )
            )
        )
    }
}
