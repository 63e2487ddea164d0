/*
 * Gathers Wi-Fi and connectivity facts from Android system services into an AttributeBuilder, one
 * named key at a time. collectCapabilities calls collect for each key in a fixed order. For each
 * key, collect asks the builder whether the key's permissions allow collection, then runs the
 * key's lambda and either stores the result through putValue or records the thrown error. Two lazy
 * values, the network list and the current WifiInfo, are shared by several keys, so once read
 * successfully they are not queried again. The private helpers turn concurrency, Wi-Fi Aware and
 * per-network capabilities into JSON elements.
 */
package app.di2

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import collector.AttributeCollector.AttributeBuilder
import collector.AttributeCollector.Permission
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.aware.WifiAwareManager
import java.net.Inet4Address
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.put

/**
 * Holds no state of its own; everything it reads comes from the AttributeBuilder's context and
 * from system services.
 */
class NetworkStateCollector {

    /**
     * Collects Wi-Fi and network attributes of the device into the builder.
     */
    @Suppress("NestedBlockDepth", "ComplexMethod", "LongMethod")
    suspend fun AttributeBuilder.collectCapabilities() {
        // Each collect call stands alone: an exception in one lambda is caught in collect and
        // recorded for that key, so the keys after it are still collected.
        collect("is_scan_always_available") {
            systemService<WifiManager>().isScanAlwaysAvailable
        }
        collect("is_5ghz_band_supported") {
            systemService<WifiManager>().is5GHzBandSupported()
        }
        collect("is_enhanced_power_reporting_supported") {
            systemService<WifiManager>().isEnhancedPowerReportingSupported()
        }
        collect("is_p2p_supported") {
            systemService<WifiManager>().isP2pSupported()
        }
        collect("is_preferred_network_offload_supported") {
            systemService<WifiManager>().isPreferredNetworkOffloadSupported()
        }
        collect("is_tdls_supported") {
            systemService<WifiManager>().isTdlsSupported()
        }
        collect("is_device_to_ap_rtt_supported") {
            // From P on, the RTT answer comes from the package manager feature flag; older
            // releases ask WifiManager directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.hasSystemFeature(
                    PackageManager.FEATURE_WIFI_RTT
                )
            } else {
                systemService<WifiManager>().isDeviceToApRttSupported()
            }
        }
        collect(
            "is_active_network_metered",
            setOf(permission.networkAccess())
        ) {
            systemService<ConnectivityManager>().isActiveNetworkMetered
        }
        collect(
            "concurrency_modes_supported",
            setOf(permission.concurrencyAccess())
        ) {
            // Below S the key is still written, as JsonNull through putValue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                systemService<WifiManager>().getConcurrencyJson()
            } else {
                null
            }
        }
        collect(
            "wifiaware",
            setOf(permission.wifiAwareAccess())
        ) {
            getNetworkDetails()
        }
        // Lazy so the network list is read only if a key needs it; if the read throws, lazy keeps
        // no value and the next access tries again, so each dependent key records its own error.
        val allNetworks =
            lazy {
                systemService<ConnectivityManager>().allNetworks
            }
        // Before Q, or when allNetworks is empty, this falls back to connectionInfo; before Q the
        // && also leaves allNetworks unread.
        val wifiInfo =
            lazy {
                // The any() check skips the lookup when no network exists. Networks that are not
                // Wi-Fi give null from the as? cast and are passed over.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && allNetworks.value.any()) {
                    val connectivityManager = systemService<ConnectivityManager>()
                    allNetworks.value.firstNotNullOfOrNull { network ->
                        connectivityManager.getNetworkCapabilities(network)
                            ?.transportInfo as? WifiInfo
                    }
                } else {
                    @Suppress("DEPRECATION")
                    systemService<WifiManager>().connectionInfo
                }
            }

        collect("ssid", setOf(permission.networkAccess())) {
            // Strips every double quote, so an SSID stored as "Home" with quotes becomes Home; a
            // null WifiInfo or SSID stores JsonNull.
            wifiInfo.value?.ssid?.replace("\"", "")
        }
        collect("linkspeed", setOf(permission.networkAccess())) {
            // The numbers are stored as strings, so putValue takes its String branch.
            wifiInfo.value?.linkSpeed?.toString()
        }
        collect("networkid", setOf(permission.networkAccess())) {
            wifiInfo.value?.networkId?.toString()
        }

        collect("rssi", setOf(permission.networkAccess())) {
            wifiInfo.value?.rssi?.toString()
        }
        collect(
            "networks",
            setOf(
                permission.locationAccess(),
                permission.networkAccess()
            )
        ) {
            // Reuses the lazy network list if wifiInfo has already read it successfully.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val allNetworksValue = allNetworks.value
                getNetworksJson(allNetworksValue)
            } else {
                null
            }
        }
        collect("ip", setOf(permission.networkAccess())) {
            // Picks the first IPv4 address of the active network's links, and otherwise the first
            // address of any kind.
            val connectivityManager = systemService<ConnectivityManager>()
            val linkProperties = connectivityManager.getLinkProperties(
                connectivityManager.activeNetwork
            )
            // No active network or no link properties gives an empty list, so the key ends up as
            // JsonNull.
            val linkAddresses = linkProperties?.linkAddresses ?: listOf()
            val ipv4Addresses = linkAddresses.firstNotNullOfOrNull { linkAddress ->
                (linkAddress.address as? Inet4Address)?.hostAddress
            }
            if (ipv4Addresses != null && linkAddresses.size > 1) {
                val others = linkAddresses.map { it.address.hostAddress }
                    .filter { it != ipv4Addresses }
                val ipv4AddressesList = linkAddresses.mapNotNull { it.address?.hostAddress }
                Logger.info(
                    "This device has multiple addresses on the " +
                        "network. Only $ipv4Addresses will be reported in the log. The " +
                        "other addresses, $others, can be found in the " +
                        "\"networks\" list."
                )
            }

            // With only IPv6 addresses, such as [fe80::1], the first one is returned.
            if (ipv4Addresses == null) {
                linkAddresses.firstOrNull()?.address?.hostAddress
            } else {
                ipv4Addresses
            }
        }
    }

    /**
     * Records each key in exactly one way: the builder's own record when the permission check
     * returns one, otherwise the lambda's value, otherwise the caught error.
     */
    private fun AttributeBuilder.collect(
        key: String,
        permissions: Collection<Permission> = emptyList(),
        calculate: () -> Any?
    ) {
        // A non-null record replaces the value when the attribute may not be collected.
        attribute(key, permissions)?.let {
            attributes.add(it)
            return
        }
        // runCatching covers only calculate; putValue runs outside it, so an
        // IllegalArgumentException for an unsupported type leaves collect instead of reaching
        // addError.
        val result = runCatching { calculate() }
        result.onSuccess {
            putValue(key, it)
        }
        // Logs, reports and adds the error under the same key, so the failure stays tied to its
        // attribute.
        result.exceptionOrNull()?.let {
            Logger.debug("Collection of attribute $key failed.")
            Logger.reportThrowable(it)
            addError(key, it)
        }
    }

    private fun AttributeBuilder.putValue(
        key: String,
        value: Any?
    ) {
        val json = jsonBuilder
        // Only null, String, Number, Boolean and JsonElement are accepted; null is written
        // explicitly as JsonNull so that absent values still appear under their key.
        when (value) {
            null -> json.put(key, JsonNull)
            is String -> json.put(key, value)
            is Number -> json.put(key, value)
            is Boolean -> json.put(key, value)
            is JsonElement -> json.put(key, value)
            else -> throw IllegalArgumentException(
                "The following value is of an unsupported type: $value"
            )
        }
    }

    /**
     * A missing service makes checkNotNull throw IllegalStateException; inside a collect lambda
     * that becomes an error for that key.
     */
    private inline fun <reified T : Any> AttributeBuilder.systemService(): T {
        return checkNotNull(ContextCompat.getSystemService(context, T::class.java)) {
            "Unable to obtain a system service of type ${T::class.qualifiedName}"
        }
    }

    /** The Wi-Fi concurrency modes that the chip supports (Android S and later). */
    @androidx.annotation.RequiresApi(Build.VERSION_CODES.S)
    private fun WifiManager.getConcurrencyJson(): JsonElement = buildJsonObject {
        put("sta_concurrency_local_only", isStaConcurrencyForLocalOnlyConnectionsSupported)
        put("make_before_break_switching", isMakeBeforeBreakWifiSwitchingSupported)
        put("sta_concurrency_restricted", isStaConcurrencyForRestrictedConnectionsSupported)
    }

    /** Whether the device has Wi-Fi Aware and whether it is available now. */
    private fun AttributeBuilder.getNetworkDetails(): JsonElement = buildJsonObject {
        // available is checked only when the feature exists, and a null WifiAwareManager counts as
        // not available.
        val hasFeature = context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_AWARE)
        put("supported", hasFeature)
        put(
            "available",
            hasFeature && (ContextCompat.getSystemService(context, WifiAwareManager::class.java)?.isAvailable ?: false)
        )
    }

    /** One object per network: its transports and whether it reaches the internet. */
    @androidx.annotation.RequiresApi(Build.VERSION_CODES.Q)
    private fun AttributeBuilder.getNetworksJson(networks: Array<Network>): JsonElement = buildJsonArray {
        val connectivityManager = systemService<ConnectivityManager>()
        networks.forEach { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // Each network's toString() serves as its label in the output.
            add(buildJsonObject {
                put("network", network.toString())
                put("transports", buildJsonArray {
                    // Transports follow TRANSPORTS order, so a network with both Wi-Fi and VPN
                    // transports lists ["wifi", "vpn"]; null capabilities give an empty array and
                    // false for both flags.
                    TRANSPORTS.forEach { (transport, name) ->
                        if (capabilities?.hasTransport(transport) == true) add(JsonPrimitive(name))
                    }
                })
                put("internet", capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false)
                put("validated", capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false)
            })
        }
    }

    private companion object {
        /**
         * Maps transport constants to their output names; a transport missing from this list is
         * never reported.
         */
        val TRANSPORTS = listOf(
            NetworkCapabilities.TRANSPORT_WIFI to "wifi",
            NetworkCapabilities.TRANSPORT_CELLULAR to "cellular",
            NetworkCapabilities.TRANSPORT_ETHERNET to "ethernet",
            NetworkCapabilities.TRANSPORT_BLUETOOTH to "bluetooth",
            NetworkCapabilities.TRANSPORT_VPN to "vpn",
        )
    }
}
