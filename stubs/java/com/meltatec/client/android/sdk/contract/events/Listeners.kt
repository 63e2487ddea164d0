// Stand-in for the SDK's public event listeners (the SDK is not served by the registry): the marker
// for everything addEventListener takes, and the listener told of each state change.
package com.meltatec.client.android.sdk.contract.events

import com.meltatec.client.android.sdk.contract.State

interface IEventListener

fun interface IStateChangedEventListener : IEventListener {
    fun onStateChanged(state: State)
}
