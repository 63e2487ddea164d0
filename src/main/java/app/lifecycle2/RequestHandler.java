/*
 * Declares two steps: opening a flow session adapter for a brand id and measurement point, and
 * dispatching a lifecycle state action with a session and tracking listener.
 */
package app.lifecycle2;

import lifecycle.LifecycleAction;
import app.flow2.FlowSession;
import app.flow2.FlowSessionAdapter;
import app.measurement.MeasurementPoint;
import lifecyclestate.LifecycleState;

public interface RequestHandler {
    FlowSessionAdapter open(String brandId, MeasurementPoint point);

    void dispatch(LifecycleAction<LifecycleState> action, FlowSession session, TrackingListener iAdaptee);
}
