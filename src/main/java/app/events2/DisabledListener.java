/*
 * Listener that keeps every inherited no-op hook but reports itself disabled.
 */
package app.events2;

public final class DisabledListener extends BaseListener {

  @Override
  public boolean isEnabled() {
    return false;
  }
}
