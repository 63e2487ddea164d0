/*
 * Callback for AbstractTask steps: the tasks here call onStart when a step finishes, and onError
 * or onFailure when it fails.
 */
package app.conversation;

import failure.AuthErrorType;

import messaging.ConnectionEvent;
import messaging.FailureReason;

public interface TaskListener {

    void onStart();

    void onError(ConnectionEvent event, FailureReason reason, Exception exception);

    void onConnectionChanged(boolean connected);

    void onFailure(ConnectionEvent event, FailureReason reason, AuthErrorType failureType, Exception exception);
}
