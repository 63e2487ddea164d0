// Stand-in for the Adobe Assurance extension's ConnectionState (the Adobe SDK is not served by the
// registry): the state of the session's connection that the PIN screen shows; Disconnected carries
// the error it ended with, null when none.
package connection

sealed class ConnectionState {
    data class Disconnected(val error: String?) : ConnectionState()
}
