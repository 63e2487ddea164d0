/*
 * Receives each touch event a wrapped window dispatches, before the window's original callback
 * handles it.
 */
package app.window;

import android.view.MotionEvent;

public interface TouchEventListener {
  void onTouchEvent(MotionEvent event);
}
