/*
 * Sets up push notifications with Firebase Cloud Messaging: it creates two notification channels,
 * fetches the current token and deletes it. refreshToken and deregisterToken share two local
 * files, one holding the last token and one holding a dirty marker. refreshToken writes both files
 * when a new token differs from the stored one, and deregisterToken deletes both after removing
 * the token from Firebase and from TokenRegistry. register runs app initialization before fetching
 * the token.
 */
package app.payment;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.RequiresApi;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import logging.Logger;

import startup.AppInitializer;

import tokens.TokenRegistry;

public class PushNotifications {
    @RequiresApi(api = 26)
    public static void createChannel(Context context, String channelId, CharSequence name, String description, int importance) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);
        notificationChannel.setDescription(description);
        context.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
    }

    @RequiresApi(api = 26)
    public static void createChannels(Context context) {
        // The shopping approval channel gets importance 4, one above the default channel's 3.
        createChannel(context, "Default", "Default", "General push notifications", 3);
        createChannel(context, "OSA", "Online Shopping Transactions", "Notification of online shopping transactions that require approval", 4);
    }

    public static Task<Void> deregisterToken(Context context) {
        final TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        // continueWithTask runs the registry delete whether or not the Firebase delete succeeded,
        // so the outcome of the returned task follows the registry delete.
        FirebaseMessaging.getInstance().deleteToken()
                .continueWithTask(task -> TokenRegistry.getInstance().delete())
                .addOnSuccessListener(result -> {
                    // The local files are removed only after the registry delete succeeds; on
                    // failure they stay, and the returned task fails with the exception.
                    LegacyFileStorage.deleteFile(context, "PUSH TOKEN");
                    LegacyFileStorage.deleteFile(context, "PUSH TOKEN DIRTY");
                    Logger.debug("FCM token deregistered");
                    taskCompletionSource.setResult(null);
                })
                .addOnFailureListener(taskCompletionSource::setException);
        return taskCompletionSource.getTask();
    }

    public static void register(Context context) {
        AppInitializer.initialize(context);
        refreshToken(context);
    }

    public static void refreshToken(final Context context) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // A failed fetch is only logged, and the stored files stay as they were.
            if (!task.isSuccessful()) {
                Logger.warn("Failed to refresh FCM token");
                return;
            }
            String token = task.getResult();
            Logger.debug("FCM token received");
            String storedToken = LegacyFileStorage.readFile(context, "PUSH TOKEN");
            // A null or unchanged token writes nothing, so the dirty marker is set only when the
            // token actually changes.
            if (token == null || token.equals(storedToken)) {
                return;
            }
            Logger.debug("FCM token has changed");
            LegacyFileStorage.writeFile(context, "PUSH TOKEN", token);
            // The marker is written as the text true, after the token itself.
            LegacyFileStorage.writeFile(context, "PUSH TOKEN DIRTY", "true");
        });
    }
}
