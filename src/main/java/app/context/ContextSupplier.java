package app.context;

import android.content.Context;

import task.support.SharedContext;

/**
 * Hands out the application context of the SharedContext that it wraps.
 */
public final class ContextSupplier {
    public final SharedContext sharedContext;

    public ContextSupplier(SharedContext sharedContext) {
        this.sharedContext = sharedContext;
    }

    public Context get() {
        return sharedContext.applicationContext;
    }
}
