/*
 * Holds the touch and key listeners for one window behind read-only views, so the dispatcher can
 * iterate them but not change them. The views wrap the given lists rather than copying them.
 */
package app.window;

import java.util.Collections;
import java.util.List;

public class ListenerRegistry {
  public final List<TouchEventListener> touchListeners;
  public final List<KeyEventListener> keyListeners;

  public ListenerRegistry(List<TouchEventListener> touchListeners, List<KeyEventListener> keyListeners) {
    this.touchListeners = Collections.unmodifiableList(touchListeners);
    this.keyListeners = Collections.unmodifiableList(keyListeners);
  }

  public List<KeyEventListener> getKeyListeners() {
    return keyListeners;
  }

  public List<TouchEventListener> getTouchListeners() {
    return touchListeners;
  }
}
