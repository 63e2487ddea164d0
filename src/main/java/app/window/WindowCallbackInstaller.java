/*
 * Replaces a window's callback with a dispatcher that passes events to listeners each provider
 * creates fresh for that window.
 */
package app.window;

import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class WindowCallbackInstaller {
  public final List<ListenerProvider> listenerProviders;

  public WindowCallbackInstaller(List<ListenerProvider> listenerProviders) {
    this.listenerProviders = listenerProviders;
  }

  public void install(Window window) {
    Window.Callback callback = window.getCallback();

    // A window without a callback still gets a dispatcher, and the dispatcher needs a non-null
    // delegate for its forwarding calls.
    if (callback == null) {
      callback = new EmptyWindowCallback();
    }

    List<TouchEventListener> touchEventListeners = new ArrayList<>();
    List<KeyEventListener> keyEventListeners = new ArrayList<>();

    // Providers are asked on each install, so each window gets its own listener instances. Null
    // results are dropped so the dispatcher never calls a null listener.
    for (ListenerProvider listenerProvider : listenerProviders) {
      TouchEventListener touchEventListener = listenerProvider.createTouchListener(window);

      if (touchEventListener != null) {
        touchEventListeners.add(touchEventListener);
      }

      KeyEventListener keyEventListener = listenerProvider.createKeyListener();

      if (keyEventListener != null) {
        keyEventListeners.add(keyEventListener);
      }
    }

    ListenerRegistry listenerRegistry = new ListenerRegistry(touchEventListeners, keyEventListeners);
    // The dispatcher wraps whatever callback is current, so a second install on the same window
    // nests dispatchers; ActivityWindowAttacher prevents that for each activity.
    window.setCallback(new WindowCallbackDispatcher(callback, listenerRegistry));
  }
}
