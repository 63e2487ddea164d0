// Stand-in for the chat SDK's connection callbacks contract (the SDK class is not in the project; the
// SDK is not served by any registry), written from app.ams.AmsConnection's implementation: what
// app.task.ConnectionController tells the brand's connection as it connects, fails and disconnects.
package app.task;

import messaging.ConnectionEvent;
import messaging.FailureReason;

public interface ConnectionCallbacks {
    void onStartConnecting();

    void onDisconnectTimed();

    void onConnected();

    void onDisconnected();

    void onConnectionError(FailureReason reason, String message);

    void onConnectionEventError(ConnectionEvent event, FailureReason reason, String message);

    void onTokenExpired();

    void onUserExpired();
}
