package app.timeout;

/**
 * Told by the message timeout queue when the service did not answer in time: for the brand's
 * connection as a whole, or for one published message.
 */
public interface MessageSender {
    void onTimeoutReceived(String brandId);

    void onPublishTimeout(String brandId, String eventId, String dialogId);
}
