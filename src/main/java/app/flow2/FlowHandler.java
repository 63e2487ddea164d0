/*
 * Opens tracked flow sessions labelled by the injected encoder and starts tasks inside them. open
 * creates a labelled tracker under the parent point and wraps it in a FlowSessionAdapter.
 */
package app.flow2;

import app.lifecycle2.RequestHandler;
import app.lifecycle2.TrackingListener;
import app.measurement.MeasurementPoint;
import lifecycle.LifecycleAction;
import lifecyclestate.LifecycleState;
import tracking.SegmentDispatcher;
import tracking.Tracker;

public class FlowHandler implements RequestHandler {

	public final StringEncoder labeler;

	public FlowHandler(StringEncoder labeler) {
		this.labeler = labeler;
	}

	@Override
	public FlowSessionAdapter open(String action, MeasurementPoint parent) {
		Tracker tracker = ActionRecord.createLabeled(labeler.encode(action), parent);
		return new FlowSessionAdapter(tracker);
	}

	/**
	 * The task gets its request and responder before it is attached and registered, because
	 * FlowTask.leave calls responder.onClosed(request) when it ends.
	 */
	@Override
	public void dispatch(LifecycleAction<LifecycleState> request, FlowSession session, TrackingListener responder) {
		FlowTask task = request.getTask();
		task.setup(request, responder);
		session.setState(task);

		SegmentDispatcher.getInstance().register(task);
	}
}
