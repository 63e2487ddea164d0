/*
 * Sends each incoming AnalyticsEvent to one of three typed handlers, chosen by its runtime class;
 * subclasses implement the handlers.
 */
package app.profile;

import androidx.annotation.NonNull;

import app.events3.AnalyticsEvent;
import app.events3.LoadDocumentEvent;
import app.events3.SessionEvent;
import app.events3.TextEvent;

public abstract class EventRouter implements ActionListener {

  public abstract void onActionEvent(@NonNull LoadDocumentEvent event);

  public abstract void onContentEvent(@NonNull SessionEvent event);

  public abstract void onSignalEvent(@NonNull TextEvent event);

  @Override
  public void accept(@NonNull AnalyticsEvent event) {
    // The first matching instanceof wins, so the order matters if one event type extends another.
    // Events of any other type are dropped.
    if (event instanceof SessionEvent) {
      onContentEvent((SessionEvent) event);
    } else if (event instanceof LoadDocumentEvent) {
      onActionEvent((LoadDocumentEvent) event);
    } else if (event instanceof TextEvent) {
      onSignalEvent((TextEvent) event);
    }
  }
}
