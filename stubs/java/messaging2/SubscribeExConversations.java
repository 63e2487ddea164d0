// Stand-in for the chat SDK's "cqm.SubscribeExConversations" request body and its answer (the SDK
// class is not in the project; the SDK is not served by any registry). The consumer subscribes to
// changes of its conversations: {"kind": "req", "id": n, "type": "cqm.SubscribeExConversations",
// "body": {"consumerId", "minLastUpdatedTime", "agentIds", "convState", and "conversationId",
// "maxResults", "version" when given}}; the answer "cqm.SubscribeExConversationsResponse" carries
// {"subscriptionId"}. Written from the project's calls.
package messaging2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeExConversations {

    private final JSONObject body = new JSONObject();

    public SubscribeExConversations(String consumerId, long version, long sinceTime, String[] filters,
                                    String conversationId, int limit, String[] states) {
        try {
            body.put("consumerId", consumerId)
                    .put("minLastUpdatedTime", sinceTime)
                    .put("agentIds", array(filters))
                    .put("convState", array(states));
            if (conversationId != null) {
                body.put("conversationId", conversationId);
            }
            if (limit > 0) {
                body.put("maxResults", limit);
            }
            if (version >= 0) {
                body.put("version", version);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONArray array(String[] values) {
        JSONArray array = new JSONArray();
        for (String value : values) {
            array.put(value);
        }
        return array;
    }

    public String toJson(long requestId) {
        try {
            return new JSONObject()
                    .put("kind", "req")
                    .put("id", requestId)
                    .put("type", "cqm.SubscribeExConversations")
                    .put("body", body)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer: its status code and the subscription id in its body. */
    public static class Response {

        public final int code;
        private final Body body;

        public Response(JSONObject response) {
            code = response.optInt("code");
            JSONObject answer = response.optJSONObject("body");
            body = new Body(answer == null ? null : answer.optString("subscriptionId", null));
        }

        public Object getBody() {
            return body;
        }

        public static class Body {
            public final String subscriptionId;

            Body(String subscriptionId) {
                this.subscriptionId = subscriptionId;
            }
        }
    }
}
