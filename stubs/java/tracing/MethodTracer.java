// Stand-in for the performance agent's start-up hook (its build-time instrumentation calls it
// first thing in Application.onCreate; the agent is not served by the registry): it records when
// the application was created. Nothing is sent.
package tracing;

import android.app.Application;
import android.os.SystemClock;

public final class MethodTracer {
    private static volatile long applicationCreatedAt = -1L;

    private MethodTracer() {
    }

    public static void onApplicationCreate(Application application) {
        applicationCreatedAt = SystemClock.elapsedRealtime();
    }
}
