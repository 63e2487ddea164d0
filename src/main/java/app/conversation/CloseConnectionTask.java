/*
 * Closes the brand's socket as one step of the connection flow. execute asks RequestDispatcher for
 * the socket state. If the socket is connecting, open or closing, it registers a state listener
 * and then requests a disconnect; otherwise it reports success at once through listener.onStart.
 * The registered listener reports success on CLOSED or ERROR, and an error on any other state
 * except CLOSING.
 */
package app.conversation;

import app.ams.ConnectionTimings;
import app.listener.NoOpListener;
import app.logging2.EvdeDexLog;
import app.socket.RequestDispatcher;
import app.socket.SocketState;
import app.store.AuthTokenStore;

import messaging.ConnectionEvent;
import messaging.FailureReason;

public class CloseConnectionTask extends AbstractTask {

    public AuthTokenStore connection;

    public CloseConnectionTask(AuthTokenStore connection) {
        this.connection = connection;
    }

    @Override
    public String getTaskName() {
        return "CloseConnectionTask";
    }

    @Override
    public void execute() {
        EvdeDexLog.instance.debug("CloseConnectionTask", "Running close socket task...");
        ConnectionTimings.startCloseConnection();

        String socketId = CloseConnectionTask.this.connection.getSocketUrl(brandId);
        SocketState socketState = RequestDispatcher.getInstance().getSocketState(socketId);
        EvdeDexLog.instance.info("CloseConnectionTask", "Current socket state: " + socketState);
        // The listener is registered before disconnect is called, so it is already in place for
        // any state change that disconnect causes.
        switch (socketState) {
            case CONNECTING:
            case CLOSING:
            case OPEN:
                closeSocket(socketId);
                RequestDispatcher.getInstance().disconnect(socketId);
                break;
            // A socket already CLOSED, in ERROR or in any other unlisted state needs no closing
            // and is reported as finished.
            default:
                listener.onStart();
                break;
        }
    }

    public final void closeSocket(String socketId) {
        RequestDispatcher.getInstance().registerListener(socketId, new NoOpListener() {
            @Override
            public void onEvent(SocketState socketState) {
                EvdeDexLog.instance.info("CloseConnectionTask", "new socket state:" + socketState.name());
                // Every branch except CLOSING unregisters this listener, so it reports once.
                // CLOSING keeps it waiting for the next state.
                switch (socketState) {
                    case CLOSING:
                        break;
                    case ERROR:
                    case CLOSED:
                        RequestDispatcher.getInstance().unregisterListener(socketId, this);
                        ConnectionTimings.endCloseConnection();
                        listener.onStart();
                        break;
                    default:
                        RequestDispatcher.getInstance().unregisterListener(socketId, this);
                        listener.onError(ConnectionEvent.CLOSING_SOCKET, FailureReason.SOCKET, new Exception("Failed to close socket. Current status: " + socketState.name()));
                        break;
                }
            }

        });
    }
}
