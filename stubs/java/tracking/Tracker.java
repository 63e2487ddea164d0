// Stand-in for the APM agent's user action (the agent is not in the project and no registry serves
// it), written from the project's calls (app/flow2/FlowSessionAdapter, app/flow2/ActionRecord): a
// named action opened at a measurement point, holding its headers and the segments attached to it,
// until it ends; ending it flushes what it holds to the SegmentDispatcher.
package tracking;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import app.measurement.MeasurementPoint;
import app.state3.SessionInfo;

public class Tracker {

    private static final AtomicLong ids = new AtomicLong();

    public final long id = ids.incrementAndGet();
    public final String name;
    public final MeasurementPoint start;
    public final SessionInfo sessionInfo;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Segment> attached = new ArrayList<>();
    private long endTime = -1;
    private int retries;

    public Tracker(String name, MeasurementPoint start, SessionInfo sessionInfo) {
        this.name = name;
        this.start = start;
        this.sessionInfo = sessionInfo;
    }

    public synchronized boolean isClosed() {
        return endTime >= 0;
    }

    public synchronized void addHeader(String key, String value) {
        if (!isClosed()) {
            headers.put(key, value);
        }
    }

    public synchronized Map<String, String> getHeaders() {
        return new LinkedHashMap<>(headers);
    }

    public synchronized void attach(Segment segment) {
        attached.add(segment);
    }

    public synchronized List<Segment> getAttached() {
        return new ArrayList<>(attached);
    }

    /** How long the action has run: up to its end once it has ended. */
    public synchronized long getTimeout() {
        return (isClosed() ? endTime : System.currentTimeMillis()) - start.getTimestamp();
    }

    public synchronized int getRetries() {
        return retries;
    }

    public synchronized void setRetries(int retries) {
        this.retries = retries;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public void end() {
        synchronized (this) {
            if (isClosed()) {
                return;
            }
            endTime = System.currentTimeMillis();
        }
        flushEvents();
    }

    public void flushEvents() {
        SegmentDispatcher.getInstance().flush();
    }
}
