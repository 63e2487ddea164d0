// Stand-in for the APM agent's reported segment (the agent is not in the project and no registry
// serves it), written from the project's calls (quabeLor/AppStartSegment, quabeLor/DisplaySegment,
// tracking/ActionSession): a timed record of one action in a session, with its own id, the id of
// the action it belongs to, and the event data that it is reported as.
package tracking;

import java.util.concurrent.atomic.AtomicLong;

import app.state3.SessionInfo;

public abstract class Segment {

    private static final AtomicLong ids = new AtomicLong();

    public final long actionId = ids.incrementAndGet();
    public long parentActionId;
    public final String actionName;
    public final int typeCode;
    public final SessionInfo session;
    public final int index;
    public final boolean foreground;

    public SegmentType segmentType;
    public int startSequenceNumber;
    public long startTimestamp;
    public long duration;
    public boolean complete;

    public Segment(String actionName, int typeCode, SessionInfo session, int index, boolean foreground) {
        this.actionName = actionName;
        this.typeCode = typeCode;
        this.session = session;
        this.index = index;
        this.foreground = foreground;
    }

    public String getActionName() {
        return actionName;
    }

    public long getActionId() {
        return actionId;
    }

    public long getParentActionId() {
        return parentActionId;
    }

    public SegmentType getSegmentType() {
        return segmentType;
    }

    public int getIndex() {
        return index;
    }

    public long getStartTime() {
        return startTimestamp;
    }

    public boolean isComplete() {
        return complete;
    }

    public abstract StringBuilder buildEventData();
}
