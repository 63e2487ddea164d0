package app.events2;

import androidx.annotation.NonNull;

import app.util5.ConsentState;

/**
 * A running session. Tracker keeps one in the live slot and one in the dry-run slot.
 */
public interface ActiveSession extends SessionInfo, ConfigListener {

  @NonNull
  SessionStorage getStore();

  @NonNull
  PlatformAdapter2 getDataProvider();

  void finish(boolean flush);

  @NonNull
  EventQueue getEventSender();

  void sendScreen(CharSequence screenName, ConsentState alsoForward);
}
