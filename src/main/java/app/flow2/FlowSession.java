/*
 * Operations a flow needs from a tracked session: headers, state, flushing, closing, timeout and
 * retries.
 */
package app.flow2;

import app.state3.SessionInfo;
import tracking.Segment;

public interface FlowSession {

	boolean isOpen();

	void setHeader(String key, String value);

	void close();

	long getTimeoutMillis();

	void setState(Segment session);

	void flush();

	int getRetryCount();
	SessionInfo getSettings();
}
