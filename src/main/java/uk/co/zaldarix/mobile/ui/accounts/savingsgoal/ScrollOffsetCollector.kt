/*
 * Adapts the grid's scrolled-from-start flow into a plain callback, forwarding each emitted flag
 * unchanged.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import kotlinx.coroutines.flow.FlowCollector

internal class ScrollOffsetCollector(private val onChanged: (Boolean) -> Unit) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        notifyScrollChanged(value)
    }

    private suspend fun notifyScrollChanged(value: Boolean) {
        onChanged(value)
    }
}
