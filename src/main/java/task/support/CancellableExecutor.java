/*
 * Executor wrapper that hands each runnable to a delegate. If the delegate throws a
 * RuntimeException, such as a rejection, it settles the related task before rethrowing. When
 * cancellation was already requested it cancels the cancellation source; otherwise it fails the
 * completion source with that exception.
 */
package task.support;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class CancellableExecutor implements Executor {
    public final Executor delegate;
  
    public final CancellationToken cancellationToken;
  
    public final CancellationTokenSource cancellationSource;
  
    public final TaskCompletionSource completionSource;
  
    public CancellableExecutor(Executor executor, CancellationToken cancellationToken, CancellationTokenSource cancellationSource, TaskCompletionSource completionSource) {
      this.delegate = executor;
      this.cancellationToken = cancellationToken;
      this.cancellationSource = cancellationSource;
      this.completionSource = completionSource;
    }
  
    @Override
    public final void execute(Runnable runnable) {
      Executor executor = this.delegate;
      try {
        executor.execute(runnable);
      } catch (RuntimeException runtimeException) {
        if (cancellationToken.isCancellationRequested()) {
          cancellationSource.cancel();
        } else {
          completionSource.setException(runtimeException);
        }
        // Rethrown so the caller of execute still sees the failure, after the task state has been
        // settled above.
        throw runtimeException;
      }
    }
  }
