package task.support;

/**
 * The last parameter of CleanupReference's constructor, which it never reads: Cleanups passes null.
 */
public final class SignalRecord {
    private SignalRecord() {
    }
}
