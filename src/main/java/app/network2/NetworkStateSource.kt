/*
 * Contract for a one-time state read plus a stream of changes.
 */
package app.network2

import kotlinx.coroutines.flow.SharedFlow

interface NetworkStateSource {
    val currentState: NetworkState
    fun observeNetworkState(): SharedFlow<NetworkState>
}
