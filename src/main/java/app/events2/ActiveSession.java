package app.events2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

  /** The load balancer id the server gave the session. */
  String getLoadBalancerId();

  /** The unique visitor id, or null. */
  @Nullable
  String getUvt();

  /** The session's name, which web pages prefix their callbacks with. */
  String getCsaName();
}
