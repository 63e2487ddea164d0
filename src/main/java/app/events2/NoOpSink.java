/*
 * Event tracker whose screen, event and flush calls all do nothing.
 */
package app.events2;

public class NoOpSink extends EventTracker {

  @Override
  public void trackScreen(String path) {
  }

  @Override
  public void trackEvent(String eventType) {
  }

  @Override
  public void flush() {
  }
}
