package callbacks;

/**
 * Hears whether the SDK's initialisation succeeded (InitProperties carries it to MessagingSdk).
 */
public interface InitCallback {
    void onSuccess();

    void onError(Exception exception);
}
