/*
 * Holds the entered PIN and connection state, starting empty and disconnected.
 */
package pin.screen

import connection.ConnectionState

internal data class PinScreenState(
    val pin: String = "",
    val connectionState: ConnectionState = ConnectionState.Disconnected(null)
)
