/*
 * Writes the given NotificationSender into the ChainHandler's notifier field.
 */
package app.fingerprint;

public final class ReceiverBinder {

    public static void bindTarget(ChainHandler target, NotificationSender notificationSender) {
        target.notifier = notificationSender;
    }
}
