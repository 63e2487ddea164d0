/*
 * Base for SignalsBridge implementations that fan messages out to registered ResultListener
 * objects. setListener builds the listener set lazily under the object lock. notifyEvent and
 * notifySignals then call each listener in turn, logging and swallowing any Throwable so one
 * failing listener does not stop the rest. Subclasses supply the text, sync and storage hooks.
 */
package app.profile;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.events2.AppHelper;
import app.profile.message.ProfileMessage;

public abstract class EventBroadcaster implements SignalsBridge {

  public Collection<ResultListener> listeners;

  public abstract void onTextUpdate(CharSequence text, CharSequence textB);

  public abstract void onSync();

  @NonNull
  public abstract OnDeviceStorage getStore();

  @Override
  public final synchronized void setListener(@NonNull ResultListener listener) {
    if (listeners == null) {
      // A HashSet keeps one entry when the same listener is registered twice, and calls reach
      // listeners in no set order.
      listeners = new HashSet<>();
    }
    listeners.add(listener);
  }

  public final void notifyEvent(@NonNull ProfileMessage event) {
    if (hasNoListeners()) {
      return;
    }
    for (ResultListener listener : listeners) {
      try {
        listener.onAction(event);
      } catch (Throwable t) {
        AppHelper.logException(t);
      }
    }
  }

  public final void notifySignals(@NonNull List<AccountTransactions> featureList) {
    // An empty feature list sends nothing, so listeners never see an empty result.
    if (hasNoListeners() || featureList.isEmpty()) {
      return;
    }
    // Listeners receive a read-only view, so they cannot change the caller's list through it.
    List<AccountTransactions> result = Collections.unmodifiableList(featureList);
    for (ResultListener listener : listeners) {
      try {
        listener.onResults(result);
      } catch (Throwable t) {
        AppHelper.logException(t);
      }
    }
  }

  public final boolean hasNoListeners() {
    return listeners == null || listeners.isEmpty();
  }
}
