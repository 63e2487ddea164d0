/*
 * Receives each key event a wrapped window dispatches, before the window's original callback
 * handles it.
 */
package app.window;

import android.view.KeyEvent;

public interface KeyEventListener {
  void onKeyEvent(KeyEvent event);
}
