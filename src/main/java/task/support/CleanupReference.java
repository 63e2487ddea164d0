/*
 * Phantom reference that ties an object to a reference queue and runs a cleanup action once the
 * object has been collected; membership in the shared set decides whether the action still has to
 * run.
 */
package task.support;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference implements Cleanups.Cleanable {
    public final Set references;
    public final Runnable cleanupAction;
  
    public CleanupReference(
        Object instance,
        ReferenceQueue poolReference,
        Set references,
        Runnable cleanupAction,
        @SuppressWarnings("unused") SignalRecord record) {
      super(instance, poolReference);
      this.references = references;
      this.cleanupAction = cleanupAction;
    }
  
    @Override
    public final void cleanup() {
      // Only the first caller removes this reference from the set, so the action runs at most once
      // even if cleanup is called again.
      if (!references.remove(this)) {
        return;
      }
      clear();
      cleanupAction.run();
    }
  }
