/*
 * Creates labelled flow sessions and submits flow requests. start wraps a tracker named by the
 * encoder in a FlowSessionAdapter, and submit attaches the request to the session it was built
 * with, then registers it with the shared SegmentDispatcher.
 */
package app.flow2;

import app.measurement.MeasurementPoint;
import app.socket.RequestDispatcher;
import tracking.SegmentDispatcher;
import tracking.Tracker;

public class FlowRequestHandler implements RequestDispatcher {

	public final StringEncoder labeler;

	public FlowRequestHandler(StringEncoder labeler) {
		this.labeler = labeler;
	}

	@Override
	public FlowSessionAdapter start(String action, MeasurementPoint parent) {
		Tracker tracker = ActionRecord.createLabeled(labeler.encode(action), parent);
		return new FlowSessionAdapter(tracker);
	}

	@Override
	public void submit(FlowRequest request) {
		request.getSession().setState(request);
		SegmentDispatcher.getInstance().register(request);
	}
}
