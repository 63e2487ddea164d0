package app.events2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SessionInfo extends Activatable {

  /**
   * Returns the session name.
   */
  @NonNull
  String getName();

  /**
   * Returns the session id.
   */
  @NonNull
  String getSessionId();

  /**
   * Returns the duration in milliseconds.
   *
   * @return the duration in milliseconds.
   */
  long getDuration();

  /**
   * May be null. Session returns the unique visitor id here.
   */
  @Nullable
  String getRoute();

  /** The CSA number the server gave the session, -1 before it has one. */
  long getCsaNumber();
}
