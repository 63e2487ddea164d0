// Stand-in for the chat SDK's clock messages (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.request.ClockRequest's calls: the request for the
// service's time, {"kind": "req", "id": n, "type": "GetClock", "body": {}}, and its answer
// "GetClockResponse" {"body": {"currentTime": <ms>}}.
package messaging2;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockMessages {

    public String encode(long requestId) {
        try {
            return new JSONObject().put("kind", "req").put("id", requestId).put("type", "GetClock")
                    .put("body", new JSONObject()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class ClockResponse {
        public static final String TYPE = "GetClockResponse";

        public final Timing timing;

        public ClockResponse(JSONObject response) throws JSONException {
            timing = new Timing(response.getJSONObject("body").getLong("currentTime"));
        }
    }

    /** The service's time, in milliseconds since the epoch. */
    public static class Timing {
        public final long value;

        Timing(long value) {
            this.value = value;
        }
    }
}
