/*
 * Holds a connected flag together with the transport category.
 */
package app.network2

data class NetworkState(
    val isConnected: Boolean,
    val networkType: NetworkType,
)
