package app.events2;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

public class NetworkStateEvent implements NetworkStateHandler {
    public final boolean enabled;
    public final Context context;

    public NetworkStateEvent(boolean enabled, Context context) {
        this.enabled = enabled;
        this.context = context;
    }

    /**
     * Wifi values are only set if location privileges have been given.
     */
    @Override
    public void run() {
        if (!enabled) {
            Tracker.getDataApi().recordNetworkState(null, enabled, null, RequestMode.AUTOMATIC);
            return;
        }
        try {
            if (isLocationAvailable()) {
                WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                String ssid = manager.getConnectionInfo().getSSID();
                String bssid = manager.getConnectionInfo().getBSSID();
                boolean wifiEnabled = manager.isWifiEnabled();
                Tracker.getDataApi().recordNetworkState(ssid, wifiEnabled, bssid, RequestMode.AUTOMATIC);
            }
        } catch (SecurityException e) { /* Do Nothing */ }
    }

    /**
     * Determines whether location data is available.
     *
     * @return true if it is possible to retrieve the users location. False otherwise.
     */
    public final boolean isLocationAvailable() {
        if (AppHelper.getConsentChecker().isTrackingAllowed(context)) {
            try {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                }
            } catch (Exception e) {
                Tracker.getListener().logException(e);
            }
        }
        return false;
    }
}
