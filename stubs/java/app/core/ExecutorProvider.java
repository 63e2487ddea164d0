// Stand-in for the chat SDK's brand settings and executor holder (the SDK class is not in the
// project; the SDK is not served by any registry), written from the project's calls: the SDK works
// for the brand that its controller was started with, and runs its connection work on one
// background thread.
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;


public final class ExecutorProvider {

    /** Which brands the SDK works for. */
    public static final class Settings {
        public boolean isBrandAllowed(String brandId) {
            return brandId != null && brandId.equals(messaging.MessagingFacade.getInstance().getManager().getBrandId());
        }
    }

    public static final Settings settings = new Settings();

    private static final ExecutorProvider INSTANCE = new ExecutorProvider();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "EvdeDexConnection");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorProvider() {
    }

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    /** True while no screen of the app is started (the app's process is in the background). */
    public boolean isInBackground(String brandId) {
        return !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /** The brand's requests are made only while the SDK works for it. */
    public boolean isEnabled(String brandId) {
        return settings.isBrandAllowed(brandId);
    }
}
