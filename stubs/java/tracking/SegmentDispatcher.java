// Stand-in for the APM agent's segment queue (the agent is not in the project and no registry
// serves it), written from the project's calls (app/flow2/FlowHandler, quabeLor/*): segments are
// registered while they run, queued when they are reported, and a flush sends the event data of
// each queued segment that is complete and has any (kept in the order sent, as the beacon would carry it).
package tracking;

import java.util.ArrayList;
import java.util.List;

public class SegmentDispatcher {

    private static final SegmentDispatcher instance = new SegmentDispatcher();

    private final List<Segment> running = new ArrayList<>();
    private final List<Segment> queued = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();

    public static SegmentDispatcher getInstance() {
        return instance;
    }

    public static void addSegment(Segment segment) {
        instance.queue(segment);
    }

    public static void addAction(ActionSession action) {
        instance.queue(action);
    }

    public synchronized void register(Segment segment) {
        running.add(segment);
    }

    private synchronized void queue(Segment segment) {
        running.remove(segment);
        queued.add(segment);
    }

    public synchronized void flush() {
        List<Segment> waiting = new ArrayList<>();
        for (Segment segment : queued) {
            if (segment.isComplete()) {
                String data = segment.buildEventData().toString();
                if (!data.isEmpty()) {
                    sent.add(data);
                }
            } else {
                waiting.add(segment);
            }
        }
        queued.clear();
        queued.addAll(waiting);
    }

    public synchronized List<String> getSent() {
        return new ArrayList<>(sent);
    }
}
