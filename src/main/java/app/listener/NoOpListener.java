/*
 * Implements both listener callbacks as empty methods, for use where a listener is required but
 * events should be ignored.
 */
package app.listener;

import app.socket.SocketState;

public class NoOpListener implements EventListener {
  @Override
  public void onEvent(SocketState eventName) {

  }

  @Override
  public void onError2(String eventName, int errorCode) {

  }

}
