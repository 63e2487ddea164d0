package app.notification;

/**
 * Notification ids of the chat's push messages.
 */
public final class NotificationIds {
    /** The id that a chat push is shown under unless the caller names another. */
    public static final int DEFAULT_NOTIFICATION_ID = 1;

    private NotificationIds() {
    }
}
