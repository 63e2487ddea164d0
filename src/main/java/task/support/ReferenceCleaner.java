/*
 * Loop meant for its own thread: it blocks on the reference queue, runs cleanup for each reference
 * that arrives, and stops once the shared set of live references is empty.
 */
package task.support;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ReferenceCleaner implements Runnable {
    public final ReferenceQueue referenceQueue;
    public final Set references;
  
    public ReferenceCleaner(ReferenceQueue referenceQueue, Set references) {
      this.referenceQueue = referenceQueue;
      this.references = references;
    }
  
    @Override
    public final void run() {
      while (!references.isEmpty()) {
        try {
          // remove blocks until a reference is enqueued; each one is cast to CleanupReference, so
          // only those may be registered with this queue.
          CleanupReference cleanable = (CleanupReference) referenceQueue.remove();
          cleanable.cleanup();
        } catch (InterruptedException unexpected) {
          // keep draining the queue
        }
      }
    }
  }
