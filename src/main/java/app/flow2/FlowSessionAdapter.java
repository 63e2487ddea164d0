/*
 * Implements FlowSession by forwarding each call to one Tracker under a different method name.
 * isOpen negates isClosed, and setState attaches the segment to the tracker. The tracker itself
 * stays reachable through getLegacyDelegate, which FlowTask and FlowRequest use in their
 * constructors.
 */
package app.flow2;

import app.state3.SessionInfo;
import tracking.Segment;
import tracking.Tracker;

public class FlowSessionAdapter implements FlowSession {

	public final Tracker delegate;

	public FlowSessionAdapter(Tracker delegate) {
		this.delegate = delegate;
	}

	@Override
	public boolean isOpen() {
		return !delegate.isClosed();
	}

	@Override
	public void setHeader(String key, String value) {
		delegate.addHeader(key, value);
	}

	@Override
	public void close() {
		delegate.end();
	}

	@Override
	public long getTimeoutMillis() {
		return delegate.getTimeout();
	}

	@Override
	public void setState(Segment state) {
		delegate.attach(state);
	}

	@Override
	public void flush() {
		delegate.flushEvents();
	}

	@Override
	public int getRetryCount() {
		return delegate.getRetries();
	}

	@Override
	public SessionInfo getSettings() {
		return delegate.getSessionInfo();
	}

	@Deprecated
	public Tracker getLegacyDelegate() {
		return delegate;
	}

	public void setRetryCount(int attempt) {
		delegate.setRetries(attempt);
	}
}
