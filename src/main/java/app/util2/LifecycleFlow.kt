/*
 * Collects flows only while a fragment view or other lifecycle owner is at least STARTED, and
 * turns flows into StateFlows kept alive briefly after subscribers leave. Collection is launched
 * in the owner's lifecycleScope, so it ends when that owner is destroyed.
 */
package app.util2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Uses viewLifecycleOwner, so call it only once the fragment's view exists; collection stops on
 * STOP and the flow is collected again from its start on each START.
 */
fun <T> Fragment.collectInFragment(flow: Flow<T>, collector: FlowCollector<T>) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(collector)
        }
    }
}

/**
 * The same, called with the fragment as an argument, as in collectInFragment(this, flow) { }.
 */
@JvmName("collectInFragmentOf")
fun <T> collectInFragment(fragment: Fragment, flow: Flow<T>, collector: FlowCollector<T>) =
    fragment.collectInFragment(flow, collector)

fun <T> collectInLifecycle(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<T>,
    collector: FlowCollector<T>
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(collector)
        }
    }
}

/**
 * The upstream stays active for 5000 ms after the last subscriber leaves, so brief gaps such as a
 * configuration change do not restart it.
 */
fun <T> Flow<T>.stateInWithInitial(
    scope: CoroutineScope,
    initialValue: T
): StateFlow<T> =
    stateIn(
        scope,
        SharingStarted.WhileSubscribed(5000),
        initialValue
    )

/**
 * Same sharing policy, with null as the value seen before the first emission.
 */
fun <T : Any> Flow<T?>.stateInWithNull(
    scope: CoroutineScope
): StateFlow<T?> =
    stateIn(
        scope,
        SharingStarted.WhileSubscribed(5000),
        null
    )
