package callbacks;

/**
 * Hears the outcome of SdkManager's logout.
 */
public interface LogoutCallback {
    void onSuccess();

    void onError(Exception exception);
}
