/*
 * Callback receiving one string message; Tracker keeps one per use case.
 */
package app.events2;

public interface MessageCallback {

  void onMessage(String message);
}
