/*
 * Opens the brand's messaging socket. It reads the socket url, backup hosts, jwt and client
 * properties, hooks the task's listener and a trace span to the brand's socket listener, and then
 * dispatches the connection request. The task never calls its listener itself; the outcome arrives
 * through the socket listener it registered.
 */
package app.conversation;

import app.ams.AmsConnection;
import app.ams.ConnectionTimings;
import app.message.TaggedItems;
import app.logging2.EvdeDexLog;
import app.network.OperationType;
import app.network.TraceManager;
import app.network.TraceSpan;
import app.socket.RequestDispatcher;
import app.store.AuthTokenStore;
import app.store.ClientProperties;
import app.store.LocalStore;

import java.util.List;

public class OpenSocketTask extends AbstractTask {

    public final LocalStore connectionProvider;
    public final AuthTokenStore brandParams;

    public OpenSocketTask(final AuthTokenStore brandParams, final LocalStore connectionProvider) {
        this.brandParams = brandParams;
        this.connectionProvider = connectionProvider;
    }

    @Override
    public String getTaskName() {
        return "OpenSocketTask";
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void execute() {
        ConnectionTimings.startOpenSocket();
        String url = brandParams.getSocketUrl(brandId);
        List<String> backupHosts = brandParams.getHosts(brandId);
        String authorization = brandParams.getJwt(brandId);
        ClientProperties clientProperties = brandParams.getClientProperties();

        EvdeDexLog logger = EvdeDexLog.instance;
        logger.debug("OpenSocketTask", "Running open socket task. url = " + url);

        // The span begins here and is handed to the socket listener, so it starts before the
        // request is dispatched.
        TraceSpan pendingEvent = TraceManager.instance.beginSpan(OperationType.UMS_OPEN_SOCKET);
        // The brand's socket listener is registered, and its callback and span set, before dispatch,
        // so they are in place before any connection result can arrive.
        AmsConnection.SocketListener socketListener = connectionProvider.getConnection(brandId).registerSocket();
        socketListener.setCallback(listener);
        socketListener.setPendingTask(pendingEvent);

        // The url, the 30000 value and the backup hosts travel together in the one parameter
        // object the dispatcher receives.
        TaggedItems connectionParams = new TaggedItems(url, 30000, backupHosts);
        // Builds the header as "jwt " plus the token; for example, token abc gives "jwt abc".
        connectionParams.putExtra("Authorization", String.format("jwt %1$s", authorization));
        connectionParams.putExtra("Client-Properties", clientProperties.getValue());
        // header values hold the jwt, so they are not logged
        logger.debug("OpenSocketTask", "execute: connectionParams headers set");

        RequestDispatcher.getInstance().dispatch(connectionParams);
    }
}
