/*
 * Turns network callback events into NetworkState values and pushes them into a channel owned by a
 * callbackFlow. A capability change reports whether the network is validated and which transport
 * it uses. A lost network reports a disconnected NONE state.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope

// for marshmallow and up: support for callback based network state
class CapabilityCallback(
    private val channel: ProducerScope<NetworkState>,
) :
    ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        val isConnected =
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The checks run in order, so a network that carries both Wi-Fi and cellular transports is
        // reported as WIFI.
        val networkType = when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            else -> NetworkType.OTHER
        }
        // trySend never suspends inside the callback, and its result is ignored, so any value the
        // channel refuses is dropped.
        channel.trySend(NetworkState(isConnected, networkType))
    }

    override fun onLost(network: Network) {
        channel.trySend(NetworkState(false, NetworkType.NONE))
    }
}
