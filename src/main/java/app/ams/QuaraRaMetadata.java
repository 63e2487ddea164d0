/*
 * Holds the metadata of a collaboration call session parsed from JSON, and derives from it an
 * event name and the session's state checks. Each field is read only if its key is present, so a
 * missing key leaves a null string, or 0.0 for expires. toJson writes the fields back under the
 * same keys.
 */
package app.ams;

import org.json.JSONException;
import org.json.JSONObject;

import app.messaging.QuaraRaManager;
import logging.Logger;

public class QuaraRaMetadata {

    public String serviceId;
    public double expires;
    public String sessionState;
    public String dialogId;
    public String notificationKey;
    public String callLink;
    public String mode;

    public QuaraRaMetadata(JSONObject json) {
        // A single try wraps every read. If expires is present but not numeric, the JSONException
        // prints a stack trace and leaves it and every later field in this order unset; fields
        // read earlier keep their values.
        try {
            if (json.has("dialogId")) {
                this.dialogId = json.getString("dialogId");
            }
            if (json.has("expires")) {
                this.expires = json.getDouble("expires");
            }
            if (json.has("sessionState")) {
                this.sessionState = json.getString("sessionState");
            }
            if (json.has("serviceId")) {
                this.serviceId = json.getString("serviceId");
            }
            if (json.has("mode")) {
                this.mode = json.getString("mode");
            }
            if (json.has("notificationKey")) {
                this.notificationKey = json.getString("notificationKey");
            }
            if (json.has("callLink")) {
                this.callLink = json.getString("callLink");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getEvent() {
        String event = null;

        // Each literal calls equals on notificationKey, so a null key falls through every branch,
        // and an unknown key also returns null.
        if ("invited".equals(notificationKey)) {
            event = "COLLABORATION_CALL_INVITED";
        } else if ("accepted".equals(notificationKey)) {
            event = "COLLABORATION_CALL_ACCEPTED";
        } else if ("declined".equals(notificationKey)) {
            event = "COLLABORATION_CALL_DECLINED";
        } else if ("ended".equals(notificationKey)) {
            event = "COLLABORATION_CALL_ENDED";
        } else if ("ended_by_consumer".equals(notificationKey)) {
            event = "COLLABORATION_CALL_ENDED_BY_CONSUMER";
        } else if ("ended_by_agent".equals(notificationKey)) {
            event = "COLLABORATION_CALL_ENDED_BY_AGENT";
        } else if ("timeout".equals(notificationKey)) {
            event = "COLLABORATION_CALL_TIMEOUT";
        } else if ("not_joined".equals(notificationKey)) {
            event = "COLLABORATION_CALL_NOT_JOINED";
        } else if ("joined".equals(notificationKey)) {
            event = "COLLABORATION_CALL_JOINED";
        } else if ("cancel_invitation".equals(notificationKey)) {
            event = "COLLABORATION_CALL_CANCEL_INVITATION";
        } else if ("consumer_left".equals(notificationKey)) {
            event = "COLLABORATION_CALL_CONSUMER_LEFT";
        }

        return event;
    }

    public JSONObject toJson() {

        try {
            JSONObject json = new JSONObject();
            // org.json drops a key whose value is null, so unset string fields are left out of the
            // output. expires is always written, as 0.0 when it was missing.
            json.put("serviceId", serviceId);
            json.put("expires", expires);
            json.put("sessionState", sessionState);
            json.put("dialogId", dialogId);
            json.put("mode", mode);
            json.put("notificationKey", notificationKey);
            json.put("callLink", callLink);

            return json;
        } catch (JSONException je) {
            Logger.instance.warning("QuaraRaMetadata", "getJsonString: error parsing quick reply json", je);
        }
        return null;
    }

    public boolean isClosed() {
        return QuaraRaManager.CLOSED_STATE.equals(sessionState);
    }

    public boolean isInvited() {
        return QuaraRaManager.INVITED_STATE.equals(sessionState);
    }

    public boolean isInProgress() {
        // Because && binds tighter than ||, this reads as: either of the first two keys together
        // with ACCEPTED_STATE, or INVITED_EVENT with INVITED_STATE, or CONSUMER_LEFT_EVENT with
        // ACCEPTED_STATE.
        return (QuaraRaManager.JOINED_STATE.equals(notificationKey) || QuaraRaManager.ACCEPTED_EVENT.equals(notificationKey)) &&
                QuaraRaManager.ACCEPTED_STATE.equals(sessionState) ||
                (QuaraRaManager.INVITED_EVENT.equals(notificationKey) && QuaraRaManager.INVITED_STATE.equals(sessionState)) ||
                (QuaraRaManager.CONSUMER_LEFT_EVENT.equals(notificationKey) && QuaraRaManager.ACCEPTED_STATE.equals(sessionState));
    }

    public boolean isJoined() {
        return QuaraRaManager.JOINED_STATE.equals(notificationKey);
    }

    public boolean isActive() {
        // The closed check comes first, so a closed session is never active even if the invited or
        // in-progress checks would match.
        if (isClosed()) {
            return false;
        }
        return isInvited() || isInProgress();
    }

    public boolean isVideoCall() {
        return QuaraRaManager.VIDEO_CALL_TYPE.equals(mode);
    }
}
