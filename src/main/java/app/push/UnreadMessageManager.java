package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.message.RemoteMessage;
import messaging.MessagingFacade;

/**
 * The chat's unread messages per brand, kept by the app's MessagingController (which broadcasts each change
 * of the count to the app). A handled push adds one, and is shown as a notification when asked.
 */
public class UnreadMessageManager {
    public static final UnreadMessageManager instance = new UnreadMessageManager();

    static final String CHANNEL_ID = "chat_messages";

    public int getUnreadCount(String brandId) {
        return MessagingFacade.getInstance().getManager().getUnreadCount(brandId);
    }

    public void addMessageAndNotify(Context context, String brandId, RemoteMessage message,
                                    boolean createNotification, int notificationId) {
        MessagingFacade.getInstance().getManager().addUnreadMessage(context, brandId);
        if (!createNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFrom())
                .setContentText(message.getMessage())
                .setAutoCancel(true)
                .build());
    }
}
