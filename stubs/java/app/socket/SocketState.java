// Stand-in for the chat SDK's socket states (the SDK class is not in the project; the SDK is not
// served by any registry): a socket starts INIT, goes CONNECTING while it opens, OPEN once open,
// CLOSING while it closes and CLOSED once closed, or ERROR when it failed.
package app.socket;

public enum SocketState {
    INIT,
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED,
    ERROR
}
