/*
 * Creates listeners for one window; either method may return null, and the installer then skips
 * that listener.
 */
package app.window;

import android.view.Window;

public interface ListenerProvider {
  TouchEventListener createTouchListener(Window window);
  KeyEventListener createKeyListener();
}
