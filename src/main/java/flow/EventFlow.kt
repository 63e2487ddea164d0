/*
 * Serializes suspend blocks: launch emits each body into a shared flow, and the collector started
 * in init runs them one after another in emission order.
 */
package flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class EventFlow(
    private val flow: MutableSharedFlow<suspend () -> Unit> = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE),
    private val scope: CoroutineScope
){
    init {
        flow.onEach { it() }.launchIn(scope)
    }

    internal fun launch(body: suspend () -> Unit) {
        // The unbounded extra buffer lets emit return without waiting for earlier bodies to
        // finish.
        scope.launch { flow.emit(body) }
    }
}
