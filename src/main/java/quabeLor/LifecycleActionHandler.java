/*
 * Forwards each lifecycle action to a StoreActionObserver to be queued, then flushes the action's
 * parent flow session if it is still open.
 */
package quabeLor;

import app.flow2.FlowSession;
import lifecycle.LifecycleAction;
import lifecyclestate.LifecycleState;

public class LifecycleActionHandler {

    public final StoreActionObserver storeObserver = new StoreActionObserver();

    public void handle(LifecycleAction<LifecycleState> action) {
        storeObserver.handle(action);

        // The parent is read and checked again after storing; with no open parent, nothing is
        // flushed.
        FlowSession parent = action.getParentAction();
        if (parent != null && parent.isOpen()) {
            parent.flush();
        }
    }
}
