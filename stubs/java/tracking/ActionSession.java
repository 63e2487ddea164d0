// Stand-in for the APM agent's action segment (the agent is not in the project and no registry
// serves it), written from the project's calls (app/flow2/FlowTask, app/flow2/FlowRequest,
// quabeLor/StoreActionObserver): a segment that starts when it is made, belongs to the tracker
// that opened it, and ends once, when it is left or closed.
package tracking;

import app.state3.SessionInfo;

public abstract class ActionSession extends Segment {

    public final Tracker parent;
    private boolean finished;

    public ActionSession(String name, SegmentType type, long parentTimeout, SessionInfo session, int index,
                         boolean foreground, Tracker parent) {
        super(name, type.getCode(), session, index, foreground);
        this.segmentType = type;
        this.parent = parent;
        this.parentActionId = parent == null ? 0 : parent.id;
        this.startTimestamp = System.currentTimeMillis();
        this.startSequenceNumber = logging.Logger.nextSequenceNumber();
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public synchronized void leave(boolean forceCloseNoValidation) {
        if (finished) {
            return;
        }
        finished = true;
        duration = System.currentTimeMillis() - startTimestamp;
        complete = true;
    }

    public void close() {
        leave(false);
    }

    public abstract StringBuilder createEventData();

    @Override
    public StringBuilder buildEventData() {
        return createEventData();
    }
}
