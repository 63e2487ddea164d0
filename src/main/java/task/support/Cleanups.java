package task.support;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs a clean-up action once the object that it was registered for is only phantom reachable.
 * create() starts one daemon thread (ReferenceCleaner) that waits on the queue; it first registers
 * the Cleanups itself with a NoOpRunnable, so the thread keeps waiting for as long as the Cleanups
 * is in use.
 */
public final class Cleanups {

    /** A registration, cleaned once: by the thread, or earlier by a call to cleanup(). */
    public interface Cleanable {
        void cleanup();
    }

    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Set<CleanupReference> references = Collections.synchronizedSet(new HashSet<>());

    private Cleanups() {
    }

    public static Cleanups create() {
        Cleanups cleanups = new Cleanups();
        cleanups.register(cleanups, new NoOpRunnable());
        Thread thread = new Thread(new ReferenceCleaner(cleanups.queue, cleanups.references), "Cleanups");
        thread.setDaemon(true);
        thread.start();
        return cleanups;
    }

    public Cleanable register(Object instance, Runnable cleanupAction) {
        CleanupReference reference = new CleanupReference(instance, queue, references, cleanupAction, null);
        references.add(reference);
        return reference;
    }
}
