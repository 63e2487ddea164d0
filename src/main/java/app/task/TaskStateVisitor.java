package app.task;

import app.scheduler.StateEvent;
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

/**
 * A state of the connection state machine that handles the task and connection events: each
 * event calls the method for its own kind on the active state.
 */
public interface TaskStateVisitor extends StateEvent {
    void visitBackground(BackgroundEvent event);

    void visitBackgroundTimeout(BackgroundTimeoutEvent event);

    void visitConnect(ConnectEvent event);

    void visitDisconnect(DisconnectEvent event);

    void visitForeground(ForegroundEvent event);

    void visitNetworkAvailable(NetworkAvailableEvent event);

    void visitNetworkLost(NetworkLostEvent event);

    void visitRunTask(RunTaskEvent event);

    void visitSecondaryConnect(SecondaryConnectEvent event);

    void visitSecondaryTaskSuccess(SecondaryTaskSuccessEvent event);

    void visitSendState(SendStateEvent event);

    void visitServiceOff(ServiceOffEvent event);

    void visitServiceOn(ServiceOnEvent event);

    void visitShutDown(ShutDownEvent event);

    void visitSocketProblem(SocketProblemEvent event);

    void visitTaskFailed(TaskFailedEvent event);

    void visitTaskSuccess(TaskSuccessEvent event);

    void visitTaskTimeOut(TaskTimeOutEvent event);
}
