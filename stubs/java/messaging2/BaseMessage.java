// Stand-in for the chat SDK's socket message base (the SDK class is not in the project; the SDK is
// not served by any registry). toJsonString(requestId) gives the request as it goes on the socket:
// {"kind": "req", "id": <request id>, "type": <event name>, "body": {..}}, the body being filled in
// by the message (fillBody) into its own body object.
package messaging2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessage {

    protected JSONObject body = new JSONObject();

    public abstract String getEventName();

    public abstract void fillBody(JSONObject message);

    public String toJsonString(long requestId) {
        JSONObject message = new JSONObject();
        try {
            message.put("kind", "req");
            message.put("id", requestId);
            message.put("type", getEventName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        fillBody(message);
        return message.toString();
    }
}
