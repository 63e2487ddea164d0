/*
 * Callback contract for socket state events and for errors reported as a name plus an integer
 * code.
 */
package app.listener;

import app.socket.SocketState;

public interface EventListener {

  void onEvent(SocketState eventName);

  void onError2(String eventName, int errorCode);

}
