/*
 * Events a socket connection reports back: state changes, requests and raw incoming text.
 */
package app.socket;

public interface SocketCallbacks {

	void onStateChanged(SocketState state);

	void onRequest(String requestActionName, int registryId);

	void onMessage(String message);
}
