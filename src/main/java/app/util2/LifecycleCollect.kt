package app.util2

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * collectInLifecycle called on the owner, as in viewLifecycleOwner.collectInLifecycle(flow) { }:
 * collects [flow] while the owner is at least STARTED.
 */
fun <T> LifecycleOwner.collectInLifecycle(flow: Flow<T>, collector: FlowCollector<T>) =
    collectInLifecycle(this, flow, collector)
