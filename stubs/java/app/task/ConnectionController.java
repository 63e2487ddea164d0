// Stand-in for the chat SDK's connection state machine (the SDK class is not in the project; the SDK
// is not served by any registry), written from app.ams.AmsConnection's calls, the app.event2 events
// and app.task.TaskStateReporter. Each call posts its event to the machine's dispatcher; the state
// runs the brand's connection tasks of app.conversation one after another (each reports through a
// TaskStateReporter: success runs the next, a failure stops the chain), beside the two that run
// concurrently (collect configuration, remove older images). The last task opens the socket; the
// brand is then connected until it disconnects (the close connection task, also run when the app
// stays in the background past the given time or the service stops) or the network is lost; a
// socket that fails while connected starts the chain again.
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.conversation.AbstractTask;
import app.conversation.CloseConnectionTask;
import app.conversation.CollectConfigurationDataTask;
import app.conversation.ConfigurationFetcherTask;
import app.conversation.DataBaseTask;
import app.conversation.IdpTask;
import app.conversation.LptagTask;
import app.conversation.OpenSocketTask;
import app.conversation.RemoveOlderImagesTask;
import app.conversation.SiteSettingsFetcherTask;
import app.conversation.UnAuthGetEngagementTask;
import app.event2.BackgroundEvent;
import app.event2.BackgroundTimeoutEvent;
import app.event2.ConnectEvent;
import app.event2.DisconnectEvent;
import app.event2.ForegroundEvent;
import app.event2.NetworkAvailableEvent;
import app.event2.NetworkLostEvent;
import app.event2.RunTaskEvent;
import app.event2.SecondaryConnectEvent;
import app.event2.SecondaryTaskSuccessEvent;
import app.event2.SendStateEvent;
import app.event2.ServiceOffEvent;
import app.event2.ServiceOnEvent;
import app.event2.ShutDownEvent;
import app.event2.SocketProblemEvent;
import app.event2.TaskFailedEvent;
import app.event2.TaskSuccessEvent;
import app.event2.TaskTimeOutEvent;
import app.listener.ConnectionListener;
import app.scheduler.Scheduler;
import app.scheduler.StateEvent;
import app.scheduler.StateHolder;
import app.scheduler.StateHolderCallback;
import failure.AuthErrorType;
import messaging.ConnectionEvent;
import messaging.FailureReason;

public class ConnectionController implements StateHolder<StateEvent> {

    /** How long one connection task may run before it counts as timed out. */
    public static final long TASK_TIMEOUT_MS = 30_000L;

    private enum Phase { IDLE, CONNECTING, CONNECTED, DISCONNECTING }

    private final ConnectionDependencies dependencies;
    private final NetworkCallbacks network;
    private final Executor executor;
    private final String brand;
    private final ConnectionCallbacks callbacks;
    private final Machine machine = new Machine();

    private volatile Scheduler dispatcher;
    private volatile ConnectionListener connectionListener;
    private volatile Phase phase = Phase.IDLE;

    private final List<AbstractTask> chain = new ArrayList<>();
    private int next;
    private AbstractTask running;
    private Runnable timeout;
    private Runnable backgroundTimeout;
    private boolean waitingForNetwork;
    private boolean timedDisconnect;

    public ConnectionController(ConnectionDependencies dependencies, NetworkCallbacks network, Executor executor,
                                String brand, ConnectionCallbacks callbacks) {
        this.dependencies = dependencies;
        this.network = network;
        this.executor = executor;
        this.brand = brand;
        this.callbacks = callbacks;
    }

    public String getName() {
        return "ConnectionController_" + brand;
    }

    public void setDispatcher(Scheduler dispatcher) {
        this.dispatcher = dispatcher;
    }

    public boolean hasDispatcher() {
        return dispatcher != null && dispatcher.isInitialized();
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    public boolean isConnected() {
        return phase == Phase.CONNECTED;
    }

    public boolean isRunning() {
        return phase == Phase.CONNECTING || phase == Phase.DISCONNECTING;
    }

    /** Posts the event to the machine: it runs on the dispatcher's thread with the current state. */
    @Override
    public void setListener(StateHolderCallback event) {
        Scheduler current = dispatcher;
        if (current != null) {
            current.start(event);
        }
    }

    @Override
    public StateEvent getState() {
        return machine;
    }

    public void startConnecting(boolean connectInBackground) {
        setListener(connectInBackground ? new SecondaryConnectEvent() : new ConnectEvent(true));
    }

    public void startDisconnecting() {
        setListener(new DisconnectEvent());
    }

    public void onServiceStarted() {
        setListener(new ServiceOnEvent());
    }

    public void onServiceStopped() {
        setListener(new ServiceOffEvent());
    }

    public void moveToBackground(long timeMillis) {
        setListener(new BackgroundEvent());
        Scheduler current = dispatcher;
        if (current != null) {
            Runnable handle = current.scheduleDelayed(new BackgroundTimeoutEvent(), timeMillis);
            setListener(state -> backgroundTimeout = handle);
        }
    }

    public void moveToForeground() {
        setListener(new ForegroundEvent());
    }

    public void onNetworkAvailable() {
        setListener(new NetworkAvailableEvent());
    }

    public void onNetworkLost() {
        setListener(new NetworkLostEvent());
    }

    public void onSocketProblem() {
        setListener(new SocketProblemEvent());
    }

    public void onConnectionError(FailureReason reason, Throwable ex) {
        Exception error = ex instanceof Exception ? (Exception) ex : new Exception(ex);
        setListener(new TaskFailedEvent(running == null ? getName() : running.getTaskName(), null, reason, error));
    }

    /** The connection tasks of the brand, in the order they run; the socket is opened last. */
    private List<AbstractTask> buildChain() {
        List<AbstractTask> tasks = new ArrayList<>();
        tasks.add(new SiteSettingsFetcherTask(dependencies.getAuthTokenStore()));
        tasks.add(new ConfigurationFetcherTask(dependencies.getAuthTokenStore()));
        tasks.add(new LptagTask(dependencies.getAuthTokenStore()));
        tasks.add(new UnAuthGetEngagementTask(dependencies.getAuthTokenStore()));
        tasks.add(new IdpTask(dependencies.getAuthTokenStore(), dependencies.getConsumerProvider(), null));
        tasks.add(new DataBaseTask(dependencies.getConsumerProvider(), dependencies.getClientConfig(),
                dependencies.getConnectionState()));
        tasks.add(new OpenSocketTask(dependencies.getAuthTokenStore(), dependencies.getLocalStore()));
        return tasks;
    }

    private void run(AbstractTask task, boolean secondary) {
        task.setBrandId(brand);
        TaskStateReporter reporter = new TaskStateReporter(this, task.getTaskName());
        reporter.onConnectionChanged(secondary);
        task.withListener(reporter);
        if (!secondary) {
            running = task;
            timeout = dispatcher.scheduleDelayed(new TaskTimeOutEvent(task, eventOf(task)), TASK_TIMEOUT_MS);
        }
        if (task instanceof OpenSocketTask) {
            // The socket's notifications, which no request waits for, go to the brand's handlers.
            executor.execute(() -> {
                String socketUrl = dependencies.getAuthTokenStore().getSocketUrl(brand);
                if (socketUrl != null) {
                    app.socket.RequestDispatcher.getInstance().setResponseHandlerFactory(socketUrl,
                            dependencies.getResponseHandlerFactory());
                }
                task.execute();
            });
            return;
        }
        executor.execute(task::execute);
    }

    /** The step of the connection that a task's timeout is reported as. */
    private static ConnectionEvent eventOf(AbstractTask task) {
        if (task instanceof IdpTask || task instanceof UnAuthGetEngagementTask) {
            return ConnectionEvent.IDP;
        } else if (task instanceof OpenSocketTask) {
            return ConnectionEvent.OPEN_SOCKET;
        } else if (task instanceof CloseConnectionTask) {
            return ConnectionEvent.CLOSING_SOCKET;
        }
        return ConnectionEvent.CSDS;
    }

    private void cancelTimeout() {
        if (timeout != null) {
            dispatcher.cancel(timeout);
            timeout = null;
        }
    }

    /** The one state of the machine: what an event does depends on the phase of the connection. */
    private final class Machine implements TaskStateVisitor {

        private void connect() {
            if (phase != Phase.IDLE) {
                return;
            }
            if (!network.isNetworkAvailable()) {
                waitingForNetwork = true;
                return;
            }
            waitingForNetwork = false;
            phase = Phase.CONNECTING;
            callbacks.onStartConnecting();
            chain.clear();
            chain.addAll(buildChain());
            next = 0;
            run(new CollectConfigurationDataTask(), true);
            run(new RemoveOlderImagesTask(brand), true);
            setListener(new RunTaskEvent(next, 0));
        }

        private void disconnect() {
            cancelTimeout();
            if (phase == Phase.IDLE || phase == Phase.DISCONNECTING) {
                return;
            }
            phase = Phase.DISCONNECTING;
            chain.clear();
            run(new CloseConnectionTask(dependencies.getAuthTokenStore()), false);
        }

        /** The socket is closed: a disconnect for the background timeout is a timed one. */
        private void endDisconnect() {
            phase = Phase.IDLE;
            if (timedDisconnect) {
                timedDisconnect = false;
                callbacks.onDisconnectTimed();
            } else {
                callbacks.onDisconnected();
            }
        }

        /** The connection is gone without a disconnect: it goes back to idle. */
        private void drop() {
            cancelTimeout();
            chain.clear();
            running = null;
            Phase was = phase;
            phase = Phase.IDLE;
            if (was == Phase.CONNECTED) {
                callbacks.onDisconnected();
            }
        }

        @Override
        public void visitConnect(ConnectEvent event) {
            connect();
        }

        @Override
        public void visitSecondaryConnect(SecondaryConnectEvent event) {
            connect();
        }

        @Override
        public void visitRunTask(RunTaskEvent event) {
            if (phase == Phase.CONNECTING && event.taskId == next && next < chain.size()) {
                run(chain.get(next), false);
            }
        }

        @Override
        public void visitTaskSuccess(TaskSuccessEvent event) {
            if (running == null || !running.getTaskName().equals(event.getTaskId())) {
                return;
            }
            cancelTimeout();
            running = null;
            if (phase == Phase.DISCONNECTING) {
                endDisconnect();
                return;
            }
            next++;
            if (next < chain.size()) {
                setListener(new RunTaskEvent(next, 0));
            } else {
                phase = Phase.CONNECTED;
                callbacks.onConnected();
            }
        }

        @Override
        public void visitSecondaryTaskSuccess(SecondaryTaskSuccessEvent event) {
            // the concurrent tasks end on their own; the chain does not wait for them
        }

        @Override
        public void visitTaskFailed(TaskFailedEvent event) {
            if (phase == Phase.DISCONNECTING) {
                cancelTimeout();
                running = null;
                endDisconnect();
                return;
            }
            if (phase == Phase.IDLE || (running != null && !running.getTaskName().equals(event.getTaskId()))) {
                return;
            }
            drop();
            String message = event.getError() == null ? null : event.getError().getMessage();
            if (event.getResult() == AuthErrorType.USER_EXPIRED) {
                callbacks.onUserExpired();
            } else if (event.getResult() == AuthErrorType.TOKEN_EXPIRED) {
                callbacks.onTokenExpired();
            } else if (event.getTask() == null) {
                callbacks.onConnectionError(event.getFailureType(), message);
            } else {
                callbacks.onConnectionEventError(event.getTask(), event.getFailureType(), message);
            }
        }

        @Override
        public void visitTaskTimeOut(TaskTimeOutEvent event) {
            if (running != null && running.getTaskName().equals(event.getTaskId())) {
                timeout = null;
                event.timeoutTask();
            }
        }

        @Override
        public void visitSocketProblem(SocketProblemEvent event) {
            // while connecting, the socket's failure reaches the open socket task instead
            if (phase == Phase.CONNECTED) {
                drop();
                connect();
            }
        }

        @Override
        public void visitDisconnect(DisconnectEvent event) {
            disconnect();
        }

        @Override
        public void visitShutDown(ShutDownEvent event) {
            disconnect();
        }

        @Override
        public void visitNetworkLost(NetworkLostEvent event) {
            network.onNetworkLost();
            drop();
        }

        @Override
        public void visitNetworkAvailable(NetworkAvailableEvent event) {
            network.onNetworkAvailable();
            if (waitingForNetwork) {
                connect();
            }
        }

        @Override
        public void visitBackground(BackgroundEvent event) {
        }

        @Override
        public void visitBackgroundTimeout(BackgroundTimeoutEvent event) {
            backgroundTimeout = null;
            timedDisconnect = phase != Phase.IDLE;
            disconnect();
        }

        @Override
        public void visitForeground(ForegroundEvent event) {
            if (backgroundTimeout != null) {
                dispatcher.cancel(backgroundTimeout);
                backgroundTimeout = null;
            }
        }

        @Override
        public void visitServiceOn(ServiceOnEvent event) {
        }

        @Override
        public void visitServiceOff(ServiceOffEvent event) {
            disconnect();
        }

        @Override
        public void visitSendState(SendStateEvent event) {
        }
    }
}
