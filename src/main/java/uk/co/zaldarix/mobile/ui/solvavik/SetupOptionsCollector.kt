/*
 * Passes the account list of each emitted result to the setup view model's updateOptions, ignoring
 * any result whose data is null, so no update happens then.
 */
package uk.co.zaldarix.mobile.ui.solvavik

import app.account.ui.SolvaVikAccountModel
import kotlinx.coroutines.flow.FlowCollector
import app.result.DataState
import app.result.data

class SetupOptionsCollector(
  private val viewModel: SolvaVikSetupViewModel
) : FlowCollector<DataState<List<SolvaVikAccountModel>>> {
    override suspend fun emit(value: DataState<List<SolvaVikAccountModel>>) {
        value.data?.let { accounts -> viewModel.updateOptions(accounts) }
    }
}
