/*
 * Adapts an account result flow into a flow of UiState. Nothing runs until collect is called, and
 * each collection collects the upstream again.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountOptions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result.DataState
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import app.usecases.GetStatementUseCase

// Turns the account results into UI states by collecting them through UiStateCollector
class UiStateFlow(
    val upstream: Flow<DataState<AccountModel?>>,
    val viewModel: AccountOptionsViewModel,
    val getAccountStatement: GetStatementUseCase
) : Flow<AccountOptionsViewModel.UiState> {

    override suspend fun collect(collector: FlowCollector<AccountOptionsViewModel.UiState>) {
        // UiStateCollector wraps the downstream collector and is also given the view model and
        // statement use case.
        upstream.collect(UiStateCollector(collector, viewModel, getAccountStatement))
    }
}
