package task.support;

import android.content.Context;

/**
 * The application context that the components built by the app/di5 factories share.
 */
public final class SharedContext {
    public final Context applicationContext;

    public SharedContext(Context context) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
