/*
 * Forwards each emitted Boolean into the view model's shouldShowConnectSpacesPrompt, so every new
 * emission overwrites the earlier value.
 */
package uk.co.zaldarix.mobile.ui.accounts

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets the shouldShowConnectSpacesPrompt value
 */
internal class BooleanValueCollector(private val viewModel: AccountListViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.shouldShowConnectSpacesPrompt.value = value
    }
}
