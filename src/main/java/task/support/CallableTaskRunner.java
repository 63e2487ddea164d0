/*
 * Runs a Callable and settles a TaskCompletionSource with the outcome. On success it sets the
 * result. An ErrorWithCode thrown by the callable is passed through unchanged. Any other Exception
 * is wrapped in an ErrorWithCode with code 13 and a generic internal-error message.
 */
package task.support;

import app.error2.ErrorWithCode;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class CallableTaskRunner implements Runnable {
    public final Callable callable;
  
    public final TaskCompletionSource taskCompletionSource;
  
    public CallableTaskRunner(Callable callable, TaskCompletionSource taskCompletionSource) {
      this.callable = callable;
      this.taskCompletionSource = taskCompletionSource;
    }
  
    @Override
    public final void run() {
      Callable callable = this.callable;
      TaskCompletionSource completionSource = this.taskCompletionSource;
      Object result;
      try {
        result = callable.call();
      } catch (ErrorWithCode MLKitException) {
        completionSource.setException(MLKitException);
        // Returning here keeps setResult from running on a source that is already completed, which
        // TaskCompletionSource would reject by throwing.
        return;
      } catch (Exception e) {
        ErrorWithCode MLKitException2 = new ErrorWithCode("Internal error has occurred when executing ML Kit tasks", 13, e);
        completionSource.setException(MLKitException2);
        return;
      }
      completionSource.setResult(result);
    }
  }
