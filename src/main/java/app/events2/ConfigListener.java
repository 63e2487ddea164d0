package app.events2;

/**
 * The data API that Tracker hands out: every call goes to the live and dry-run sessions through
 * DataApiHandler, so each member returns void.
 */
public interface ConfigListener extends EventSink {

    /** Records the Wi-Fi state (network name, whether Wi-Fi is on, access point id). */
    void onRequestComplete(String mobileNetworkType, boolean isConnected, String str,
            AccountTransactions description);

    /** The network-state form used by NetworkStateEvent. */
    default void recordNetworkState(String ssid, boolean enabled, String bssid, RequestMode mode) {
        onRequestComplete(ssid, enabled, bssid,
                mode != null && mode.isAutomatic() ? AccountTransactions.AUTOMATIC : AccountTransactions.MANUAL);
    }
}
