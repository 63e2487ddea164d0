/*
 * Writes every emitted value, null included, into the view model's model, so the newest emission
 * wins.
 */
package uk.co.zaldarix.mobile.ui.accounts

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets the model value
 */
internal class ModelValueCollector<in T>(private val viewModel: AccountListViewModel) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        viewModel.model.value = value
    }
}
