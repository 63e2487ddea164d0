/*
 * Parses a conversation change notification. The superclass reads the outer JSON, and the body
 * object becomes a Changes holder with a subscription id and an array of Change entries. wrap
 * returns a notification handler built around a messaging controller.
 */
package chat.sync;

import android.text.TextUtils;

import app.errors2.AppException;
import app.logging2.EvdeDexLog;
import app.remoteurl.BaseResponse;
import app.socket.ResponseHandler;
import handler.conversation.ConversationChangeNotificationHandler;
import messaging.MessagingController;

import errors.ErrorCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.Change;

public class ConversationChange extends BaseResponse<ConversationChange.Changes> {

    public Changes body;

    public ConversationChange(JSONObject json) throws JSONException {
        super(json);
        // getJSONObject throws JSONException when body is missing or is not an object.
        body = new Changes(json.getJSONObject("body"));
    }

    public static ResponseHandler wrap(final MessagingController controller) {
        return new ConversationChangeNotificationHandler(controller);
    }


    /**
     * Notification body
     */
    public static class Changes {

        public Changes(JSONObject json) throws JSONException {

            subscriptionId = json.optString("subscriptionId");
            // A missing or empty subscription id rejects the whole notification.
            if (TextUtils.isEmpty(subscriptionId)) {
                throw new JSONException("no subscription id");
            }

            JSONArray jsonArray = json.optJSONArray("changes");
            // A missing changes array yields zero entries rather than an error.
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }

            changes = new Change[jsonArray.length()];
            for (int i = 0; i < changes.length; i++) {
                try {
                    changes[i] = new Change(jsonArray.getJSONObject(i));
                } catch (AppException e) {
                    EvdeDexLog.instance.error("cqm.ExConversationChangeNotification", ErrorCode.ERR_000000AE, "Failed to parse JSON", e);
                }
            }
        }

        public Change[] getEvents() {
            return changes;
        }

        public String getSubscriptionId() {
            return subscriptionId;
        }

        public String subscriptionId;
        public Change[] changes;
    }
}
