// Stand-in for an obfuscated class of the Dynatrace mobile agent (the Dynatrace SDK is not served
// by the registry): one user action. e reports an event in it, b a value, d an error, and c leaves
// it; each is recorded in w_2's log, nothing is sent.
package p4;

public final class q_2 {
    private final String name;
    private boolean left;

    q_2(String name) {
        this.name = name;
        w_2.record("enter " + name);
    }

    public String getName() {
        return name;
    }

    public q_2 e(String eventName) {
        report("event " + eventName);
        return this;
    }

    public q_2 b(String key, String value) {
        report("value " + key + "=" + value);
        return this;
    }

    public q_2 d(String errorName, Throwable throwable) {
        report("error " + errorName + ": " + throwable);
        return this;
    }

    public synchronized void c() {
        if (!left) {
            left = true;
            w_2.record("leave " + name);
        }
    }

    private synchronized void report(String what) {
        if (!left) {
            w_2.record(name + ": " + what);
        }
    }
}
