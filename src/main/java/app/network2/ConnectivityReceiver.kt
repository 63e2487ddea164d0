/*
 * Turns each connectivity broadcast into a NetworkState and pushes it into the callbackFlow
 * channel that registered this receiver.
 */
package app.network2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import kotlinx.coroutines.channels.ProducerScope

// broadcast based network state, used below Android O
class ConnectivityReceiver(
    private val monitor: NetworkMonitor,
    private val channel: ProducerScope<NetworkState>,
) : BroadcastReceiver() {
    /**
     * The intent's contents are not read; each broadcast only triggers a fresh read of the active
     * network through the monitor's manager.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val nw = monitor.connectivityManager?.activeNetworkInfo
        // A connecting network counts as connected here, unlike the callback path, which requires
        // a validated network.
        val isConnected = nw?.isConnectedOrConnecting ?: false
        val networkType = if (nw != null) when (nw.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
            ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
            else -> NetworkType.OTHER
        } else {
            NetworkType.NONE
        }
        channel.trySend(NetworkState(isConnected, networkType))
    }
}
