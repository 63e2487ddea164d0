/*
 * Tracked manual action bound to a flow session that reports its end to a CloseHandler.
 */
package app.flow2;

import requests.CloseHandler;
import tracking.ActionSession;
import tracking.SegmentType;

public class FlowRequest extends ActionSession {

	public final CloseHandler closeHandler;
	public final FlowSession session;

	/**
	 * Timeout, settings, retry count and tracker all come from the adapter passed in.
	 */
	public FlowRequest(String name, FlowSessionAdapter session, CloseHandler closeHandler) {
		super(name, SegmentType.ACTION_MANUAL, session.getTimeoutMillis(), session.getSettings(), session.getRetryCount(), false, session.getLegacyDelegate());
		this.closeHandler = closeHandler;
		this.session = session;
	}

	/**
	 * The force flag is ignored and false is always passed on. Once isFinished() is true the call
	 * does nothing; otherwise the action is left and onClose runs.
	 */
	@Override
	public void leave(boolean forceCloseNoValidation) {
		if (isFinished()) {
			return;
		}

		super.leave(false);

		closeHandler.onClose();
	}

	/**
	 * Same guard and leave as leave(), but reports through onFinishClose instead of onClose.
	 */
	public void finishClose() {
		if (isFinished()) {
			return;
		}

		super.leave(false);

		closeHandler.onFinishClose();
	}

	public FlowSession getSession() {
		return session;
	}

	@Override
	public StringBuilder createEventData() {
		return new StringBuilder();
	}
}
