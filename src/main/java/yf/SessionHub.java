package yf;

import app.actions.ActionCallback;
import app.profile.message.ProfileMessage;

/**
 * The native side of content actions: which callback handles a content action the server sent.
 */
public interface SessionHub {

    /** The callback registered for the action's custom id, or null. */
    ActionCallback findCallback(ProfileMessage message);

    /** The callback for actions no other callback claims, or null. */
    ActionCallback getDefaultCallback();
}
