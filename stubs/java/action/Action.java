// Stand-in for the APM agent's timed action (the agent is not in the project and no registry
// serves it), written from the project's calls (quabeLor/AppStartActionObserver,
// quabeLor/AppStartSegmentFactory): a named span from a start point to an end point, under the
// session that it belongs to, with the action segment that stands for it in that session.
package action;

import app.flow2.FlowSession;
import app.measurement.MeasurementPoint;
import tracking.ActionSession;

public class Action {

    private final String name;
    private final FlowSession parentAction;
    private final ActionSession sessionAction;
    private final MeasurementPoint startPoint;
    private volatile MeasurementPoint endPoint;

    public Action(String name, FlowSession parentAction, ActionSession sessionAction, MeasurementPoint startPoint) {
        this.name = name;
        this.parentAction = parentAction;
        this.sessionAction = sessionAction;
        this.startPoint = startPoint;
    }

    public String getName() {
        return name;
    }

    public FlowSession getParentAction() {
        return parentAction;
    }

    public ActionSession getSessionAction() {
        return sessionAction;
    }

    public MeasurementPoint getStartPoint() {
        return startPoint;
    }

    public MeasurementPoint getEndPoint() {
        return endPoint;
    }

    public void end(MeasurementPoint point) {
        endPoint = point;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + name + ", start=" + startPoint + ", end=" + endPoint + "}";
    }
}
