package uk.co.zaldarix.mobile;

/**
 * Application base that gives static access to the running application and tells whether the app
 * is in the background.
 */
public abstract class BankingActivity extends BaseApplication {

    private static BankingActivity instance;

    public static BankingActivity getInstance() {
        return instance;
    }

    /**
     * True while no activity of the process is resumed: BankingApp's process lifecycle observer
     * reports paused from the start until the first resume and after every pause.
     */
    public boolean isInBackground() {
        return BankingApp.getLifecycleObserver().isPaused();
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
