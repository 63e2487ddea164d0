/*
 * Manages one brand's connection to the messaging server. It builds a ConnectionController wired
 * to callback, network and dependency adapters that all point back at the MessagingController
 * host, forwards lifecycle and network events to that controller, and reacts to what the
 * controller reports. Socket events arrive through the inner SocketListener, which is registered
 * with RequestDispatcher under the brand's socket key. An OPEN event runs InitAmsSessionCommand,
 * and its success marks the socket ready. The updated and socketReady flags are published as local
 * broadcasts, and changing updated resumes or pauses the offline work queue; a disconnect clears
 * both flags, unregisters the listener and empties the host task queue.
 */
package app.ams;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.concurrency.LocalBroadcastUtil;
import app.command.InitAmsSessionCommand;
import app.task.ConnectionCallbacks;
import app.task.ConnectionController;
import app.task.ConnectionDependencies;
import app.task.NetworkCallbacks;
import app.core.AppContextHolder;
import app.core.Callback2;
import app.core.ExecutorProvider;
import app.core.InternetConnectionService;
import app.database.DataBaseExecutor;
import errors.ErrorCode;
import app.listener.ConnectionListener;
import app.logging2.FlowTag;
import logging.Logger;
import messaging.ConnectionEvent;
import messaging.FailureReason;
import messaging.MessagingController;
import app.socket.ResponseHandlerFactory;
import app.messages2.OfflineManager;
import app.consumer.PreferenceStore;
import app.socket.RequestDispatcher;
import app.socket.SocketState;
import app.listener.EventListener;
import app.state.StateMachineDispatcher;
import app.store.AuthTokenStore;
import app.store.LocalStore;
import app.conversation.TaskListener;
import app.network.TraceSpan;

/**
 * Represents a connection to an AMS server for a specific brandId and manages the connection process with the server.
 *
 */
public class AmsConnection {

    private static final String TAG = "AmsConnection";
    /**
     * The dependency adapter reads its collaborators from this object on each getter call rather
     * than capturing them when the adapter is built.
     */
    public final MessagingController host;
    public boolean allowBackground = true;

    /**
     * Change this only through setUpdated, which ignores repeated values so that broadcasts and
     * queue changes fire only on a real transition.
     */
    public boolean updated = false;
    public boolean inBackground = false;
    public ConnectionController connection;
    public PreferenceStore prefs;
    public long lastUpdate;
    public String brand;
    /**
     * Becomes true after InitAmsSessionCommand succeeds on an open socket, and is reset to false
     * in onDisconnected.
     */
    public boolean socketReady = false;
    /**
     * Created once per instance so that registerSocket and unregisterSocket hand the same object
     * to RequestDispatcher.
     */
    public SocketListener socketListener;

    //======================================================================================
    // Constructors
    //======================================================================================

    public AmsConnection(MessagingController host, String brand) {
        this.host = host;
        this.prefs = PreferenceStore.getInstance();
        this.brand = brand;
        socketListener = new SocketListener();
        // Runs after brand is assigned because ConnectionController receives this.brand when it is
        // constructed.
        initConnection();
    }

    //======================================================================================
    // Life Cycle
    //======================================================================================

    public final void initConnection() {
        ConnectionCallbacks callbacks = createConnectionCallbacks();
        NetworkCallbacks networkCallbacks = createNetworkCallbacks();

        ConnectionDependencies dependencies = createDependencies();

        connection = new ConnectionController(dependencies, networkCallbacks, ExecutorProvider.getExecutor(), this.brand, callbacks);

        // The dispatcher takes both the controller's name and the controller itself, so it can
        // only be built after the controller exists; it is then attached back to that controller.
        StateMachineDispatcher dispatcher = new StateMachineDispatcher(connection.getName(), connection);
        connection.setDispatcher(dispatcher);
    }

    // Sets a fresh state machine dispatcher on the connection if it does not have one yet.
    public void connectIfNeeded() {
        // initConnection always attaches a dispatcher, so this builds a new one only when
        // hasDispatcher later reports false; an existing dispatcher is kept.
        if (!connection.hasDispatcher()) {
            StateMachineDispatcher dispatcher = new StateMachineDispatcher(connection.getName(), connection);
            connection.setDispatcher(dispatcher);
        }
    }

    public void onServiceStarted() {
        Logger.instance.info(TAG, FlowTag.LOGIN, "serviceStarted for brand " + brand);
        connection.onServiceStarted();
    }

    public void onServiceStopped() {
        Logger.instance.info(TAG, FlowTag.LOGIN, "serviceStopped for brand " + brand);
        connection.onServiceStopped();
    }

    public void moveToBackground(long timeMillis) {
        Logger.instance.info(TAG, FlowTag.LOGIN, "moveToBackground for brand " + brand);
        connection.moveToBackground(timeMillis);
    }

    public void moveToForeground() {
        Logger.instance.info(TAG, FlowTag.LOGIN, "moveToForeground for brand " + brand);
        connection.moveToForeground();
    }

    public void onNetworkAvailable() {
        Logger.instance.debug(TAG, FlowTag.LOGIN, "networkAvailable: brand " + brand);
        connection.onNetworkAvailable();
    }

    public void onNetworkLost() {
        Logger.instance.debug(TAG, FlowTag.LOGIN, "networkLost: brand " + brand);
        connection.onNetworkLost();
    }

    public void startConnecting(boolean connectInBackground) {
        Logger.instance.info(TAG, FlowTag.LOGIN, "startConnecting for brand, connectInBackground = " + connectInBackground);
        connection.startConnecting(connectInBackground);
    }

    //======================================================================================
    // Interface
    //======================================================================================

    public void onConnectionError(FailureReason reason, Throwable ex) {
        connection.onConnectionError(reason, ex);
    }

    public SocketListener registerSocket() {
        // The brand's socket key from the account registry is the key RequestDispatcher files the
        // listener under; the connection URL is looked up only for the log line.
        String secret = host.accountRegistry.getSocketKey(brand);
        String connectionUrl = host.accountRegistry.getConnectionUrl(brand);
        Logger.instance.debug(TAG, FlowTag.LOGIN, "Register socket for brand " + brand + ", connectionUrl = " + connectionUrl);
        String socketKey = secret;
        RequestDispatcher.getInstance().register(socketKey, socketListener);
        return socketListener;
    }

    public final void unregisterSocket() {
        // Looks the key up again instead of reusing the one passed in registerSocket, then
        // unregisters the same socketListener instance.
        String secret = host.accountRegistry.getSocketKey(brand);
        String connectionUrl = host.accountRegistry.getConnectionUrl(brand);
        Logger.instance.debug(TAG, FlowTag.LOGIN, "Unregister socket for brand " + brand + ", connectionUrl = " + connectionUrl);
        String socketKey = secret;
        RequestDispatcher.getInstance().unregister(socketKey, socketListener);
    }

    //======================================================================================
    // Settings
    //======================================================================================

    public void setConnectionListener(ConnectionListener listener) {
        connection.setConnectionListener(listener);
    }

    public void setUpdated(boolean updated) {
        // Repeated values return early, so calling setUpdated(false) twice in a row logs,
        // broadcasts and touches the offline queue only once.
        if (updated == this.updated) {
            return;
        }
        Logger.instance.debug(TAG, FlowTag.LOGIN, brand + ": setIsUpdated = " + updated);

        final boolean isUpdated = updated;
        // Assigned before onIsUpdatedChanged runs, because its else branch reads this field again.
        this.updated = isUpdated;
        broadcastConnectionUpdate(isUpdated);
        onIsUpdatedChanged(isUpdated);
    }

    public void setInBackground(boolean backgroundOn) {
        this.inBackground = backgroundOn;
    }

    public void setAllowBackground(boolean allow) {
        this.allowBackground = allow;
    }

    public void setLastUpdate(long time) {
        lastUpdate = time;
    }

    public void saveLastUpdateTime(long timestamp) {
        // Stored per brand. loadLastUpdateTime and isNeverUpdated read this key back with a
        // default of 0.
        prefs.putLong("KEY_PREF_LAST_UPDATE_TIME", brand, timestamp);
    }

    /**
     * Unlike setUpdated, this broadcasts on every call, even when the value has not changed.
     */
    public final void setSocketReady(boolean isSocketReady) {
        socketReady = isSocketReady;
        broadcastSocketReady();
    }


    //======================================================================================
    // Factories
    //======================================================================================

    @NonNull
    public final ConnectionCallbacks createConnectionCallbacks() {
        // The controller calls this adapter on its state changes, and each method maps to
        // broadcasts, timing marks or host notifications.
        return new ConnectionCallbacks() {
            @Override
            public void onStartConnecting() {

                LocalBroadcastUtil.sendLocalBroadcast("BROADCAST_START_CONNECTING");
                // This timing mark lets ConnectionTimings.onDisconnecting later tell an unfinished
                // attempt from an ended session.
                ConnectionTimings.startConnecting();
                Logger.instance.info(TAG, FlowTag.LOGIN, "Start connecting for brand: " + brand);
            }

            @Override
            public void onDisconnectTimed() {
                // Clears the ready and updated flags first, then logs how long the attempt or the
                // session lasted and resets that mark.
                AmsConnection.this.onDisconnected();
                ConnectionTimings.onDisconnecting();
            }

            @Override
            public void onConnected() {
                Logger.instance.info(TAG, FlowTag.LOGIN, "On connected for brand: " + brand);
                // endConnecting zeroes connectStart, so a later disconnect is logged as the end of
                // a session.
                ConnectionTimings.endConnecting();
            }

            @Override
            public void onDisconnected() {
                AmsConnection.this.onDisconnected();
                // Unlike onDisconnectTimed, this path also drops the host's pending forms and
                // records no timing.
                host.formsController.pendingForms.clear();
            }

            @Override
            public void onConnectionError(FailureReason reason, String message) {
                host.sessionCache.notifyConnectionFailure(reason, message);
                LocalBroadcastUtil.sendLocalBroadcast("BROADCAST_CONNECTING_TO_SERVER_ERROR");
            }

            @Override
            public void onConnectionEventError(ConnectionEvent event, FailureReason reason, String message) {
                // An event error reports both the specific event and the general failure reason,
                // then sends the same broadcast as a plain connection error.
                host.sessionCache.notifyError(event, message);
                host.sessionCache.notifyConnectionFailure(reason, message);
                LocalBroadcastUtil.sendLocalBroadcast("BROADCAST_CONNECTING_TO_SERVER_ERROR");
            }

            @Override
            public void onTokenExpired() {
                AmsConnection.this.notifyTokenExpired();
            }

            @Override
            public void onUserExpired() {
                AmsConnection.this.notifyUserExpired();
            }
        };
    }

    @NonNull
    public final NetworkCallbacks createNetworkCallbacks() {
        // Availability is read live from InternetConnectionService, and loss or return of the
        // network is passed on to AppContextHolder.
        return new NetworkCallbacks() {
            @Override
            public boolean isNetworkAvailable() {
                return InternetConnectionService.isNetworkAvailable();
            }

            @Override
            public void onNetworkLost() {
                AppContextHolder.instance.onNetworkLost();
            }

            @Override
            public void onNetworkAvailable() {
                AppContextHolder.instance.onNetworkAvailable();
            }
        };
    }

    @NonNull
    public final ConnectionDependencies createDependencies() {
        // Each getter returns a host member on every call; the host itself serves as the
        // ResponseHandlerFactory.
        return new ConnectionDependencies() {
            @Override
            public ClientConfig getClientConfig() {
                return host.conversationsManager;
            }

            @Override
            public ConsumerProvider getConsumerProvider() {
                return host.dataManager;
            }

            @Override
            public ResponseHandlerFactory getResponseHandlerFactory() {
                return host;
            }

            @Override
            public AuthTokenStore getAuthTokenStore() {
                return host.accountRegistry;
            }

            @Override
            public ConnectionState getConnectionState() {
                return host.dialogsManager;
            }

            @Override
            public LocalStore getLocalStore() {
                return host.engagementManager;
            }
        };
    }

    //======================================================================================
    // Getters
    //======================================================================================

    public long getLastUpdate() {
        return lastUpdate;
    }

    public long loadLastUpdateTime() {
        // Returns 0 when no time has ever been saved for this brand.
        return prefs.getLong("KEY_PREF_LAST_UPDATE_TIME", brand, 0L);
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public boolean getAllowBackground() {
        return allowBackground;
    }

    public boolean isNeverUpdated() {
        // A stored value of 0 counts the same as no stored value, because 0 is also the default.
        long lastTime = prefs.getLong("KEY_PREF_LAST_UPDATE_TIME", brand, 0L);
        return lastTime == 0;
    }

    public boolean isRunning() {
        // Locks this instance around the query. No other method in this class takes the same lock.
        synchronized (this) {
            return connection.isRunning();
        }
    }

    public boolean isSocketReady() {
        return socketReady;
    }

    public boolean isUpdated() {
        return updated;
    }

    //======================================================================================
    // Internal API
    //======================================================================================

    public final void broadcastConnectionUpdate(boolean connected) {
        // Publish the user connection state
        Bundle extras = new Bundle();
        // The connected parameter carries the updated flag from setUpdated. The brand id is sent
        // with it so receivers can tell brands apart.
        extras.putString("BROADCAST_KEY_BRAND_ID", brand);
        extras.putBoolean("BROADCAST_AMS_CONNECTION_UPDATE_EXTRA", connected);
        LocalBroadcastUtil.sendLocalBroadcastWithExtras("BROADCAST_AMS_CONNECTION_UPDATE_ACTION", extras);
        host.sessionCache.notifyConnectionChanged(connected);
    }

    public final void broadcastSocketReady() {
        Bundle extras = new Bundle();
        // Reads the field through isSocketReady, so it reports the value that setSocketReady
        // stored just before.
        extras.putBoolean("BROADCAST_KEY_SOCKET_READY_EXTRA", isSocketReady());
        extras.putString("BROADCAST_KEY_BRAND_ID", brand);
        LocalBroadcastUtil.sendLocalBroadcastWithExtras("BROADCAST_KEY_SOCKET_READY_ACTION", extras);
    }

    public final void onIsUpdatedChanged(final boolean isUpdated) {
        // The host's socket-state object is the offline work queue used in both branches below.
        final OfflineManager workQueue = host.getSocketState();
        if (isUpdated) {
            // On true, the host's offline queue for this brand resumes first, then
            // sendUpdateOnTask is handed to DataBaseExecutor instead of running inline.
            host.offlineQueue.resume(this.brand);
            DataBaseExecutor.executeCommand(() -> sendUpdateOnTask(workQueue));
        } else {
            // When reached from setUpdated(false), the updated field is already false, so the
            // queue is marked disconnected and setPaused receives false.
            workQueue.setConnected(false);
            workQueue.setPaused(updated);
        }
    }

    public final void notifyInvalidCertificate(String error) {
        Logger.instance.info(TAG, FlowTag.LOGIN, brand + ": notifying host app invalid certificate");
        host.sessionCache.notifyError(ConnectionEvent.INVALID_CERTIFICATE, error);
        // Uses the same broadcast action as connection errors, so receivers of that action also
        // see certificate failures.
        LocalBroadcastUtil.sendLocalBroadcast("BROADCAST_CONNECTING_TO_SERVER_ERROR");
    }

    public final void notifyTokenExpired() {
        Logger.instance.info(TAG, FlowTag.LOGIN, brand + ": notifying host app token expired!");
        LocalBroadcastUtil.sendLocalBroadcast("BROADCAST_AMS_TOKEN_EXPIRED");
        // Unlike notifyUserExpired, token expiry also sends a local broadcast before the session
        // cache is told.
        host.sessionCache.notifyTokenExpired();
    }

    public final void notifyUserExpired() {
        Logger.instance.info(TAG, FlowTag.LOGIN, brand + ": notifying host app user expired!");
        host.sessionCache.notifyUserExpired();
    }

    public final void onSocketOpen() {
        Logger.instance.log(TAG, "Socket open - starting updating data...");
        fetchUpdates();
    }

    public final void fetchUpdates() {
        (new InitAmsSessionCommand(host, brand, new Callback2<Object, Throwable>() {
            @Override
            public void onError(Throwable ex) {
                Logger.instance.error(TAG, FlowTag.LOGIN, "getUpdates - Error. ", ex);
                AmsConnection.this.onSocketProblem();
            }

            @Override
            public void onSuccess(Object response) {
                Logger.instance.info(TAG, FlowTag.LOGIN, "getUpdates - Socket connection updates Success");
                ConnectionTimings.onSocketReady();
                AmsConnection.this.setSocketReady(true);
            }
        })).execute();
    }

    public final void onDisconnected() {
        Logger.instance.info(TAG, FlowTag.LOGIN, brand + ": disconnected!");
        // Both flags are cleared before unregistering. setUpdated(false) marks the offline queue
        // disconnected only if updated was true.
        setSocketReady(false);
        setUpdated(false);
        unregisterSocket();
        host.getTaskQueue().clear();
    }

    public final void onSocketProblem() {
        Logger.instance.info(TAG, FlowTag.LOGIN, "onSocketProblem for brand " + brand);
        connection.onSocketProblem();
    }

    public final void sendUpdateOnTask(OfflineManager workQueue) {
        String brand = AmsConnection.this.brand;
        workQueue.setConnected(true);
        // The conversation task and dialog scheduling run only when the queue reports syncing and
        // this brand has an active dialog; in every other case offline messages are scheduled.
        Dialog2 dialog = host.dialogsManager.getDialogs().getActiveDialog(brand);
        if (workQueue.isSyncing() && dialog != null) {
            workQueue.createConversationTask(0L).execute();
            workQueue.scheduleActiveDialog(dialog);
        } else {
            workQueue.scheduleOfflineMessages();
        }
    }

    public final void startDisconnecting() {
        Logger.instance.info(TAG, FlowTag.LOGIN, "startDisconnecting for brand " + brand);
        connection.startDisconnecting();
    }

    //======================================================================================
    // Internal Classes
    //======================================================================================

    public class SocketListener implements EventListener {

        public TaskListener callback;

        public TraceSpan pendingTask;

        @Override
        public void onEvent(SocketState state) {
            Logger.instance.info(TAG, FlowTag.LOGIN, "onStateChanged with state " + state.name());

            switch (state) {
                case OPEN:
                // With a waiting task callback, OPEN closes the open-socket timing and starts the
                // task. Without one it only logs an error code, but still broadcasts and fetches
                // updates below.
                if (callback != null) {
                    Logger.instance.info(TAG, FlowTag.LOGIN, "Notify socket open successfully to task callback");
                    ConnectionTimings.endOpenSocket();
                    callback.onStart();
                    callback = null;
                } else {
                    Logger.instance.errorWithCode(TAG, ErrorCode.ERR_00000145, "Notify socket open successfully but callback is null - CHECK THIS OUT!");
                }

                if (pendingTask != null) {
                    // The trace span is ended when the socket opens and cancelled on ERROR or
                    // CLOSED, and is nulled in both cases.
                    pendingTask.end();
                    pendingTask = null;
                }

                LocalBroadcastUtil.sendLocalBroadcast("BROADCAST_SOCKET_OPEN_ACTION");
                AmsConnection.this.onSocketOpen();
                break;

                case ERROR:
                case CLOSED:
                // A waiting callback receives the failure as an OPEN_SOCKET event. Once the
                // callback has been consumed, later ERROR or CLOSED states go to the controller as
                // a socket problem instead.
                if (callback != null) {
                    Logger.instance.info(TAG, FlowTag.LOGIN, "Notify error to task callback");
                    callback.onError(ConnectionEvent.OPEN_SOCKET, FailureReason.SOCKET, new Exception("Open Socket - " + state.name()));
                    callback = null;
                } else {
                    Logger.instance.log(TAG, "Notify socket closed to state machine");
                    AmsConnection.this.onSocketProblem();
                }

                if (pendingTask != null) {
                    pendingTask.cancel();
                    pendingTask = null;
                }
                break;
                // Any other socket state is ignored.
                default:
                    break;
            }
        }

        @Override
        public void onError2(String msg, int closeCode) {
            Logger.instance.info(TAG, FlowTag.LOGIN, "onDisconnected, reason " + msg + " code " + closeCode);

            // A close code of 0 is ignored entirely.
            if (closeCode == 0) {
                return;
            }

            switch (closeCode) {
            // Codes 4407 and 4401 stop the connection and report an expired token. Code 1200 stops
            // it and reports an invalid certificate with msg as the text. Any other nonzero code
            // goes to onSocketProblem.
            case 4407:
            case 4401:
                AmsConnection.this.startDisconnecting();
                AmsConnection.this.notifyTokenExpired();
                break;
            case 1200:
                AmsConnection.this.startDisconnecting();
                AmsConnection.this.notifyInvalidCertificate(msg);
                break;
            default:
                Logger.instance.info(TAG, FlowTag.LOGIN, "on disconnect:  code " + closeCode + ", Notify socket closed to state machine");
                AmsConnection.this.onSocketProblem();
                break;
            }
        }

        /**
         * Kept until the next OPEN, ERROR or CLOSED event, which consumes it and clears it.
         */
        public void setCallback(TaskListener callback) {
            this.callback = callback;
        }

        public void setPendingTask(TraceSpan pendingTask) {
            this.pendingTask = pendingTask;
        }
    }

}
