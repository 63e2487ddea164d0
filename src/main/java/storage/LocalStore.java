package storage;

/**
 * Where a socket session keeps the difference between the device's clock and the service's, by
 * label.
 */
public interface LocalStore {
    void storeOffset(String label, long offset);
}
