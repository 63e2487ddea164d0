// Stand-in for an obfuscated class of the Dynatrace mobile agent (the Dynatrace SDK is not served
// by the registry): one user action. e reports an event in it, b a value, d an error, and c leaves
// it: the action, with what was reported in it, then goes to the agent runtime through w_2, timed
// from its entry.
package p4;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class q_2 {
    private final String name;
    private final long start;
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> values = new LinkedHashMap<>();
    private final List<String> errors = new ArrayList<>();
    private boolean left;

    q_2(String name, long start) {
        this.name = name;
        this.start = start;
    }

    public String getName() {
        return name;
    }

    public synchronized q_2 e(String eventName) {
        if (!left) events.add(eventName);
        return this;
    }

    public synchronized q_2 b(String key, String value) {
        if (!left) values.put(key, value);
        return this;
    }

    public synchronized q_2 d(String errorName, Throwable throwable) {
        if (!left) errors.add(errorName + ": " + throwable);
        return this;
    }

    public void c() {
        Map<String, Object> action = new LinkedHashMap<>();
        synchronized (this) {
            if (left) return;
            left = true;
            action.put("type", "action");
            action.put("name", name);
            action.put("events", new org.json.JSONArray(events));
            action.put("values", new org.json.JSONObject(values));
            action.put("errors", new org.json.JSONArray(errors));
        }
        w_2.leave(action, start);
    }
}
