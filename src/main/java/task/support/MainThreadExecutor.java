/*
 * Singleton executor that posts each runnable to the handler held by AppContextHolder instead of
 * running it on the calling thread.
 */
package task.support;

import androidx.annotation.NonNull;

import app.core.AppContextHolder;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;
  
    @Override
    public final void execute(@NonNull Runnable runnable) {
      AppContextHolder.instance.getHandler().post(runnable);
    }
  }
