// Stand-in for the chat SDK's deferred task (the SDK class is not in the project; the SDK is not
// served by any registry), written from the project's calls: work that needs the network, handed
// over while the device is offline, runs on the SDK's worker thread once the network is back
// (checked every few seconds, for at most a few minutes).
package app.ams;

import android.os.Handler;
import android.os.Looper;

import app.core.AppContextHolder;
import app.core.InternetConnectionService;

public class BackgroundTask {
    static final long CHECK_INTERVAL_MS = 5000L;
    static final int MAX_CHECKS = 60;

    private final Runnable task;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int checks;

    public BackgroundTask(Runnable task) {
        this.task = task;
    }

    public void execute() {
        if (InternetConnectionService.isNetworkAvailable()) {
            AppContextHolder.instance.execute(task);
        } else if (checks++ < MAX_CHECKS) {
            handler.postDelayed(this::execute, CHECK_INTERVAL_MS);
        }
    }
}
