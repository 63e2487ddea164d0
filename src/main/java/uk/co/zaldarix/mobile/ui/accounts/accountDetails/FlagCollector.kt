/*
 * Passes each Boolean from a flow to the view model's close bottom-sheet setter. For current or
 * savings accounts, it then also applies the value through removeHiddenItems.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import app.util3.isCurrentAccount
import app.util3.isSavingsAccount
import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(private val viewModel: AccountDetailsViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val flag = value
        viewModel.setSolvaVikCloseBottomSheet(flag)
        val oldModel = viewModel.accountModel.value
        // Only current and savings accounts apply the hidden state.
        if (oldModel != null && oldModel.isCurrentAccount() || oldModel != null && oldModel.isSavingsAccount()) {
            viewModel.removeHiddenItems(flag)
        }
    }
}
