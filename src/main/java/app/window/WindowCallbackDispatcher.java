/*
 * Wraps a window's original callback. Touch and key events go first to every registered listener
 * in list order and then to the original callback, whose return value decides whether the event
 * was consumed. Listeners return nothing, so they only observe and cannot consume an event. Every
 * other callback is forwarded to the delegate unchanged, so the window behaves as before apart
 * from the listener calls.
 */
package app.window;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

public class WindowCallbackDispatcher implements Window.Callback {
  /**
   * The callback the window had before wrapping, or an EmptyWindowCallback instance when it had
   * none. Every method here ends in a call to it.
   */
  public final Window.Callback delegate;
  public final ListenerRegistry listenerRegistry;

  public WindowCallbackDispatcher(Window.Callback delegate, ListenerRegistry listenerRegistry) {
    this.delegate = delegate;
    this.listenerRegistry = listenerRegistry;
  }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent event) {
    return delegate.dispatchGenericMotionEvent(event);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    List<KeyEventListener> listeners = listenerRegistry.getKeyListeners();

    for (KeyEventListener listener : listeners) {
      listener.onKeyEvent(event);
    }

    return delegate.dispatchKeyEvent(event);
  }

  @Override
  public boolean dispatchKeyShortcutEvent(KeyEvent event) {
    return delegate.dispatchKeyShortcutEvent(event);
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
    return delegate.dispatchPopulateAccessibilityEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    List<TouchEventListener> listeners = listenerRegistry.getTouchListeners();

    for (TouchEventListener listener : listeners) {
      listener.onTouchEvent(event);
    }

    return delegate.dispatchTouchEvent(event);
  }

  @Override
  public boolean dispatchTrackballEvent(MotionEvent event) {
    return delegate.dispatchTrackballEvent(event);
  }

  @Override
  public void onActionModeFinished(ActionMode mode) {
    delegate.onActionModeFinished(mode);
  }

  @Override
  public void onActionModeStarted(ActionMode mode) {
    delegate.onActionModeStarted(mode);
  }

  @Override
  public void onAttachedToWindow() {
    delegate.onAttachedToWindow();
  }

  @Override
  public void onContentChanged() {
    delegate.onContentChanged();
  }

  @Override
  public boolean onCreatePanelMenu(int featureId, Menu menu) {
    return delegate.onCreatePanelMenu(featureId, menu);
  }

  @Override
  public View onCreatePanelView(int featureId) {
    return delegate.onCreatePanelView(featureId);
  }

  @Override
  public void onDetachedFromWindow() {
    delegate.onDetachedFromWindow();
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    return delegate.onMenuItemSelected(featureId, item);
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    return delegate.onMenuOpened(featureId, menu);
  }

  @Override
  public void onPanelClosed(int featureId, Menu menu) {
    delegate.onPanelClosed(featureId, menu);
  }

  /**
   * Annotated for API 26 because Window.Callback gained this method at that level.
   */
  @TargetApi(26)
  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {
    delegate.onPointerCaptureChanged(hasCapture);
  }

  @Override
  public boolean onPreparePanel(int featureId, View view, Menu menu) {
    return delegate.onPreparePanel(featureId, view, menu);
  }

  /**
   * API 24 callback; forwarded unchanged like the others.
   */
  @TargetApi(24)
  @Override
  public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    delegate.onProvideKeyboardShortcuts(data, menu, deviceId);
  }

  @Override
  public boolean onSearchRequested() {
    return delegate.onSearchRequested();
  }

  /**
   * API 23 overload that carries a SearchEvent; forwarded unchanged.
   */
  @TargetApi(23)
  @Override
  public boolean onSearchRequested(SearchEvent searchEvent) {
    return delegate.onSearchRequested(searchEvent);
  }

  @Override
  public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
    delegate.onWindowAttributesChanged(attrs);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    delegate.onWindowFocusChanged(hasFocus);
  }

  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
    return delegate.onWindowStartingActionMode(callback);
  }

  /**
   * API 23 overload that carries an action mode type; forwarded with the type intact.
   */
  @TargetApi(23)
  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
    return delegate.onWindowStartingActionMode(callback, type);
  }
}
