package app.actions;

import androidx.annotation.NonNull;

import app.profile.message.ProfileMessage;

/**
 * Handles a content action that the server sent (show an offer, a message...).
 */
public interface ActionCallback {

    void handle(@NonNull ProfileMessage message);
}
