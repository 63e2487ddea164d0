// Stand-in for the chat SDK's push entry point, under the name that the app's messaging service
// calls it by (the SDK is not served by any registry). handlePushMessage reads a chat push (its
// "message" field, "sender: text", and its "payload" JSON: conversationId, transactionId,
// backendService, isProactivePush, dateCreated), keeps it and counts it as unread for the brand
// (messaging.MessagingController), and returns it for the app to show; null when the push is not
// the brand's. The app shows the notification itself, so showNotification is not acted on.
package sdk;

import android.content.Context;

import java.util.Map;

import messaging.MessagingController;

public final class LiveChat {

    private LiveChat() {
    }

    public static na.h handlePushMessage(Context context, Map<String, String> data, String brandId,
                                         boolean showNotification) {
        return MessagingController.getInstance().handlePushMessage(context, data, brandId);
    }
}
