package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import app.util3.isSavingsAccount
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import app.result.DataState
import app.result.code
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

class AccountResultCollector(private val viewModel: AccountDetailsViewModel) :
    FlowCollector<DataState<AccountModel>> {

    /**
     * Loading only raises the loading flag. Any other non-success logs, posts its code ("M011"
     * when it has none) and clears loading before returning.
     */
    suspend fun handleAccountResult(result: DataState<AccountModel>) {
        if (result !is DataState.Success) {
            if (result is DataState.Loading) {
                viewModel.loadingState.value = DataLoadingState(true)
            } else {
                Logger.error("Error fetching account details: $result")
                viewModel.errorState.value = Event(result.code() ?: "M011")
                viewModel.loadingState.value = DataLoadingState(false)
            }
            return
        }
        // The model is published even when the data is null. A previously stored open date is kept
        // if the new account has none.
        viewModel.accountModelFlowOf.value = result.data
        val account = result.data
        if (account != null) {
            val accountOpenedDate = account.accountOpenedDate
            if (accountOpenedDate != null) {
                viewModel.accountOpenDate = accountOpenedDate
            }
        }
        viewModel.loadAccountExtras()

        viewModel.buildItems(null, 1, viewModel.accountOpenDate, null)
        if (account != null && account.isSavingsAccount()) {
            viewModel.accountSummary.value = buildAccountSummary(viewModel.resourceProvider, account)
        }
        viewModel.loadAccountData(viewModel.accountIndex, null, null, null)

        // The content loaded next depends on the selected tab.
        when (viewModel.selectedTab()) {
            0 -> {
                viewModel.statementsUseCase.execute(
                    viewModel.accountIndex,
                    viewModel.accountModel.value?.accountGroupType,
                    viewModel.loadedStatementCount,
                    true,
                    false
                )
                viewModel.fetchTransactions(viewModel.accountOpenDate)
            }
            1 -> viewModel.loadAdditionalInformation()
        }
        viewModel.completeAccountLoad()
    }

    override suspend fun emit(value: DataState<AccountModel>) {
        handleAccountResult(value)
    }
}
