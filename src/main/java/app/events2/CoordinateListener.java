package app.events2;

/**
 * Notified whenever new coordinates are available.
 */
public interface CoordinateListener {
    /**
     * Latitude comes first. EventQueue forwards both values to recordLocation.
     */
    void onCoordinates(double latitude, double longitude);
}
