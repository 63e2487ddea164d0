/*
 * Gives the device's network state both as a snapshot and as a shared stream of changes. The
 * stream source is chosen once, at construction, by SDK level: either a NetworkCallback registered
 * for validated internet networks or a connectivity broadcast receiver. Either source feeds a
 * callbackFlow, which shareIn turns into one hot SharedFlow. currentState queries the
 * ConnectivityManager directly and never touches the stream.
 */
package app.network2

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

@OptIn(ExperimentalCoroutinesApi::class)
class NetworkMonitor(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) : NetworkStateSource {

    /**
     * This is null when the service is missing or is not a ConnectivityManager; every use goes
     * through ?., so the snapshot then reads (false, NONE) and no callback is registered.
     */
    internal val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    // on O and up we observe network callbacks, below that connectivity broadcasts
    private val stateFlow: SharedFlow<NetworkState> = if (DeviceInfo.getSdkInt() >= Build.VERSION_CODES.O) observeNetworkCallbacks() else observeBroadcasts()

    /**
     * With replay 0, a new collector gets only the changes that come after it subscribes, so the
     * present value has to come from currentState.
     */
    override fun observeNetworkState(): SharedFlow<NetworkState> = stateFlow

    override val currentState: NetworkState
        get() {
            // check for marshmallow and up
            if (DeviceInfo.getSdkInt() >= Build.VERSION_CODES.M) {
                val network = connectivityManager?.activeNetwork
                val networkCapabilities = connectivityManager?.getNetworkCapabilities(network)

                // A network that exists but is not validated counts as disconnected, which matches
                // the callback path.
                val isConnected =
                    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        ?: false
                val networkType = if (networkCapabilities != null) when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                    else -> NetworkType.OTHER
                } else {
                    NetworkType.NONE
                }

                return NetworkState(isConnected, networkType)
            } else {
                // below marshmallow, fall back to the active network info
                val nw = connectivityManager?.activeNetworkInfo
                // A connecting network counts as connected on this branch, so the two branches can
                // disagree about a network that is still coming up.
                val isConnected = nw?.isConnectedOrConnecting ?: false
                val networkType = if (nw != null) when (nw.type) {
                    ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                    ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
                    ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
                    else -> NetworkType.OTHER
                } else {
                    NetworkType.NONE
                }
                return NetworkState(isConnected, networkType)
            }
        }

    /**
     * WhileSubscribed with no timeout registers the receiver when the first collector arrives and
     * unregisters it as soon as the last one leaves.
     */
    fun observeBroadcasts() = callbackFlow {
        // The receiver reads the manager back through this monitor rather than from the broadcast
        // intent.
        val receiver = ConnectivityReceiver(this@NetworkMonitor, this)
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(receiver, filter)

        // Await close with automatic unregister
        awaitClose {
            context.unregisterReceiver(receiver)
        }
    }.shareIn(coroutineScope, SharingStarted.WhileSubscribed(), 0)

    @RequiresApi(Build.VERSION_CODES.M)
    fun observeNetworkCallbacks() = callbackFlow {
        val callback = CapabilityCallback(this)
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()
        // Without a manager nothing is registered, and the flow emits nothing until its collectors
        // leave.
        connectivityManager?.registerNetworkCallback(request, callback)

        // Await close with trailing unregister
        awaitClose {
            connectivityManager?.unregisterNetworkCallback(callback)
        }
    }.shareIn(coroutineScope, SharingStarted.WhileSubscribed(), 0)
}
