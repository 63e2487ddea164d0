// Stand-in for the APM agent's tracker instance (the agent is not in the project and no registry
// serves it), written from the project's calls (quabeLor/AppStartActionObserver): a plain
// stand-in, the one process-wide tracker, which an app start activates.
package core;

public class Tracker {

    private static final Tracker instance = new Tracker();

    private volatile boolean active;

    public static Tracker getInstance() {
        return instance;
    }

    public void activate() {
        active = true;
    }

    public boolean isActive() {
        return active;
    }
}
