package app.events2;

/**
 * What a session needs from the device: its use case, persisted values, app and OS details,
 * network state and a thread to run callbacks on.
 */
public interface PlatformAdapter2 {

    SourceType getSettings();

    void writePersisted(String key, String value);

    /** The persisted value, or "" when there is none. */
    String readPersistedOrEmpty(String key);

    void clearStorage();

    String getAppVersion();

    String getPlatformName();

    /** An id made once per installation and kept. */
    String getStoredId();

    String getOsVersion();

    boolean isDebugBuild();

    boolean isNetworkAvailable();

    void setListener(NetworkStateListener listener);

    void setCallback(CoordinateListener callback);

    void runAsync(Runnable runnable);

    /** The device details a web page receives with the session, as JSON. */
    String getUserData();
}
