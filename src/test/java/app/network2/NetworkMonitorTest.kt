package app.network2

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The connectivity monitor that the performance agent reads (AgentRuntime builds it on the
 * application context): the current state from the active network's capabilities, and the states
 * that network callbacks report while someone observes, with one registration shared by all.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkMonitorTest {

    private val context = RuntimeEnvironment.getApplication()
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun stop() = scope.cancel()

    private fun capabilities(transport: Int, validated: Boolean): NetworkCapabilities =
        ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(transport)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            if (validated) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }

    @Test
    fun currentState_isConnectedOnlyOnAValidatedNetwork_andNamesItsTransport() {
        val monitor = NetworkMonitor(context, scope)
        val network = connectivity.activeNetwork

        shadowOf(connectivity).setNetworkCapabilities(network, capabilities(NetworkCapabilities.TRANSPORT_CELLULAR, validated = true))
        assertEquals(NetworkState(true, NetworkType.CELLULAR), monitor.currentState)

        shadowOf(connectivity).setNetworkCapabilities(network, capabilities(NetworkCapabilities.TRANSPORT_WIFI, validated = false))
        assertEquals(NetworkState(false, NetworkType.WIFI), monitor.currentState)

        shadowOf(connectivity).setNetworkCapabilities(network, null)
        assertEquals(NetworkState(false, NetworkType.NONE), monitor.currentState)
    }

    @Test
    fun observers_shareOneCallback_thatReportsEachChange_untilTheLastLeaves() = runBlocking {
        val monitor = NetworkMonitor(context, scope)
        val before = shadowOf(connectivity).networkCallbacks.size
        val first = scope.async { monitor.observeNetworkState().first() }
        val second = scope.async { monitor.observeNetworkState().first() }
        assertEquals(before + 1, shadowOf(connectivity).networkCallbacks.size)

        val callback = shadowOf(connectivity).networkCallbacks.last()
        callback.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities(NetworkCapabilities.TRANSPORT_ETHERNET, validated = true))

        val expected = NetworkState(true, NetworkType.ETHERNET)
        assertEquals(expected, withTimeout(2000) { first.await() })
        assertEquals(expected, withTimeout(2000) { second.await() })
        // Both observers are gone: the callback is unregistered.
        repeat(100) { if (shadowOf(connectivity).networkCallbacks.size == before) return@runBlocking; Thread.sleep(20) }
        assertEquals(before, shadowOf(connectivity).networkCallbacks.size)
    }
}
