// Stand-in for the APM agent's lifecycle action (the agent is not in the project and no registry
// serves it), written from the project's calls (app/flow2/FlowHandler, quabeLor/StoreActionObserver,
// quabeLor/DisplaySegmentFactory): the action of one screen's display, with the point at which it
// reached each lifecycle state; its task is the segment that stands for it in the session.
package lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

import action.Action;
import app.flow2.FlowSession;
import app.flow2.FlowTask;
import app.measurement.MeasurementPoint;

public class LifecycleAction<S> extends Action {

    private final FlowTask task;
    private final Map<S, MeasurementPoint> stateRanges = new LinkedHashMap<>();

    public LifecycleAction(String name, FlowSession parentAction, FlowTask task, MeasurementPoint startPoint) {
        super(name, parentAction, task, startPoint);
        this.task = task;
    }

    public FlowTask getTask() {
        return task;
    }

    public synchronized void record(S state, MeasurementPoint point) {
        stateRanges.put(state, point);
    }

    public synchronized Map<S, MeasurementPoint> getStateRanges() {
        return new LinkedHashMap<>(stateRanges);
    }
}
