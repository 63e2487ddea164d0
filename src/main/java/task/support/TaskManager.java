package task.support;

/**
 * Registers clean-up actions for the objects that the tasks make, on the shared Cleanups.
 */
public final class TaskManager {
    public final Cleanups cleanups;

    public TaskManager(Cleanups cleanups) {
        this.cleanups = cleanups;
    }
}
