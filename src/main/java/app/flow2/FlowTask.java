/*
 * Tracked manual action that tells a TrackingListener when it ends, with settings taken from the
 * FlowSessionAdapter it is built with.
 */
package app.flow2;

import app.lifecycle2.TrackingListener;
import lifecycle.LifecycleAction;
import lifecyclestate.LifecycleState;
import tracking.ActionSession;
import tracking.SegmentType;

public class FlowTask extends ActionSession {

	/**
	 * Null until setup runs; leave hands it to the responder.
	 */
	public LifecycleAction<LifecycleState> request;

	public TrackingListener responder;

	public FlowTask(String name, FlowSessionAdapter session) {
		super(name, SegmentType.ACTION_MANUAL, session.getTimeoutMillis(), session.getSettings(), session.getRetryCount(), false, session.getLegacyDelegate());
	}

	/**
	 * Does nothing once finished; otherwise ignores the force flag, leaves with false and calls
	 * responder.onClosed(request), so setup must have run first.
	 */
	@Override
	public void leave(boolean forceCloseNoValidation) {
		if (isFinished()) {
			return;
		}

		super.leave(false);

		responder.onClosed(request);
	}

	public void setup(LifecycleAction<LifecycleState> request, TrackingListener responder) {
		this.responder = responder;
		this.request = request;
	}

	@Override
	public StringBuilder createEventData() {
		return new StringBuilder();
	}
}
