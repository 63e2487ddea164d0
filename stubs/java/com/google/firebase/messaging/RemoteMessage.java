// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging is not served by the
// registry): one push message, read from the extras it arrives with. "from" is the sender; the
// keys "gcm.notification.title", "gcm.notification.body" and
// "gcm.notification.android_channel_id" make the notification part (there is none without them);
// every other String extra whose key does not start with "google." or "gcm." is a data field.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? new Bundle(bundle) : new Bundle();
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public synchronized Map<String, String> getData() {
        if (data == null) {
            Map<String, String> fields = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.equals("from")
                        && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                    fields.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(fields);
        }
        return data;
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    /** The notification part of a message. */
    public static class Notification {
        private final String title;
        private final String body;
        private final String channelId;

        Notification(Bundle bundle) {
            this.title = bundle.getString(NOTIFICATION_PREFIX + "title");
            this.body = bundle.getString(NOTIFICATION_PREFIX + "body");
            this.channelId = bundle.getString(NOTIFICATION_PREFIX + "android_channel_id");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
