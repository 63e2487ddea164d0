/*
 * Turns routed events into calls on an EventBroadcaster. A document load triggers onSync. A
 * session event owned by the content-click constant stores its session id in the broadcaster's
 * store. A text event forwards its value and header.
 */
package app.profile;

import androidx.annotation.NonNull;

import app.events2.ContentEvent;
import app.events3.LoadDocumentEvent;
import app.events3.SessionEvent;
import app.events3.TextEvent;

public class ProfileEventRouter extends EventRouter {

  public final EventBroadcaster broadcaster;

  public ProfileEventRouter(@NonNull EventBroadcaster profile) {
    this.broadcaster = profile;
  }

  @Override
  public void onActionEvent(@NonNull LoadDocumentEvent event) {
    broadcaster.onSync();
  }

  @Override
  public void onContentEvent(@NonNull SessionEvent event) {
    // Compared by reference, so only an owner that is exactly CONTENT_CLICKED is stored and every
    // other session event is ignored.
    if (event.getOwner() == ContentEvent.CONTENT_CLICKED) {
      broadcaster.getStore().setUuid(event.getSessionId());
    }
  }

  @Override
  public void onSignalEvent(@NonNull TextEvent event) {
    broadcaster.onTextUpdate(event.getValue(), event.getHeader());
  }
}
