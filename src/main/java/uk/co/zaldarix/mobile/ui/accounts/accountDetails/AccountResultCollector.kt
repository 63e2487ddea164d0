/*
 * Turns each account-loading result from a flow into view model state. Loading sets the loading
 * flag, and any other non-success state logs, posts an error event and clears the flag. Success
 * stores the account and then starts the dependent work in a fixed order: account info
 * observation, item building, the savings tile, the statement, the content for the selected tab,
 * and finally the hidden-reference refresh. The emit override lets the class be passed straight to
 * collect.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import app.util3.isSavingsAccount
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger
import app.result.DataState
import app.result.code
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

class AccountResultCollector(private val viewModel: AccountDetailsViewModel) :
    FlowCollector<DataState<AccountModel?>> {

    suspend fun handleAccountResult(result: DataState<AccountModel?>) {
        if (result !is DataState.Success) {
            if (result is DataState.Loading) {
                viewModel.mutableUiState.value = DataLoadingState(true)
            } else {
                Logger.error("Error fetching account details: $result")
                // When the failed result carries no code, the fixed code "M011" is posted instead.
                viewModel.mutableErrorMessage.value = Event(result.code() ?: "M011")
                viewModel.mutableUiState.value = DataLoadingState(false)
            }
            return
        }
        viewModel.accountModelState.value = result.data
        val account = result.data
        if (account != null) {
            val accountOpenedDate = account.accountOpenedDate
            // A missing opened date keeps whatever date the view model already holds, so later
            // calls may use the date from an earlier result.
            if (accountOpenedDate != null) {
                viewModel.accountOpenDate = accountOpenedDate
            }
        }
        // The savings goal summary is followed for as long as the view model lives.
        viewModel.viewModelScope.launch { viewModel.observeAccountInfo() }

        // The items are built from the open date stored just above, before the tile, statement or
        // transactions are requested.
        viewModel.buildItems(null, 1, viewModel.accountOpenDate, null)
        // A null account or any non-savings account leaves the tile details unchanged.
        if (account != null && account.isSavingsAccount()) {
            viewModel.accountTileDetails.value = viewModel.accountTileDetailsMapper.toAccountInfoTile(account)
        }
        viewModel.loadStatement(viewModel.accountIndex, null, null, null)

        // The content loaded next depends on the selected tab.
        when (viewModel.selectedPosition) {
            0 -> {
                // The group type is read from accountModel rather than from the result just
                // received, and an empty string is used when that model is null.
                viewModel.refreshTransactions.refreshTransactions(
                    viewModel.accountIndex,
                    viewModel.accountModel.value?.accountGroupType.orEmpty(),
                    viewModel.loadedStatementCount,
                    true,
                    false
                )
                viewModel.loadTransactions(viewModel.accountOpenDate)
            }
            // Any other tab position loads nothing beyond the steps above.
            1 -> viewModel.observeStatements()
        }
        viewModel.refreshHiddenReferencesIfNeeded()
    }

    override suspend fun emit(value: DataState<AccountModel?>) {
        handleAccountResult(value)
    }
}
