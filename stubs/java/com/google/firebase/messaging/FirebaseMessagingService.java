// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging is not
// served by the registry): the service that the app extends to receive push messages. Nothing
// delivers pushes here; a message reaches the app when onMessageReceived is called with a
// RemoteMessage.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each push message; does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
