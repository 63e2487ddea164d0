// Stand-in for the SDK's lifecycle (the SDK is not served by the registry): the library is STOPPED
// until started, STARTING until its first session starts, then STARTED; it is PAUSED while the app
// is in the background. Each change is told to the app's state listeners.
package com.meltatec.client.android.sdk.core.lifecycle

import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.techicalServices.events.ClientEventService
import com.meltatec.client.android.sdk.contract.State as ContractState

enum class State {
    STOPPED,
    STARTING,
    STARTED,
    PAUSED;

    internal fun toContract(): ContractState = ContractState.valueOf(name)
}

class StateService internal constructor(private val clientEventService: ClientEventService) {
    @Volatile
    var state: State = State.STOPPED
        private set

    /**
     * What pausing and resuming do (stop and restart the collectors); set by the client on start.
     */
    internal var onPause: (() -> Unit)? = null
    internal var onResume: (() -> Unit)? = null

    internal fun setState(newState: State) {
        if (state == newState) return
        state = newState
        clientEventService.publishStateChanged(newState.toContract())
    }

    fun pause() {
        if (state != State.STARTED) throw InvalidOperationException("Can not pause the library in the $state state")
        onPause?.invoke()
        setState(State.PAUSED)
    }

    fun resume() {
        if (state != State.PAUSED) throw InvalidOperationException("Can not resume the library in the $state state")
        onResume?.invoke()
        setState(State.STARTED)
    }
}
