// Stand-in for the chat SDK's answer to "cm.ConsumerRequestConversation" (the SDK class is not in
// the project; the SDK is not served by any registry): {"kind": "resp", "reqId": n, "code": c,
// "type": "cm.RequestConversationResponse", "body": {"conversationId"}}, read as its code and the
// new conversation's id. Written from the project's calls.
package messaging2;

import org.json.JSONObject;

public final class Request2 {

    private Request2() {
    }

    public static class Key2 {
        public final int code;
        private final Body body;

        public Key2(JSONObject json) {
            code = json.optInt("code");
            body = new Body(json.optJSONObject("body"));
        }

        public Body getBody() {
            return body;
        }

        @Override
        public String toString() {
            return "RequestConversationResponse{code=" + code + ", " + body + "}";
        }
    }

    public static class Body {
        public final String conversationId;

        Body(JSONObject json) {
            conversationId = json == null || json.isNull("conversationId") ? null : json.optString("conversationId");
        }

        @Override
        public String toString() {
            return "{conversationId=" + conversationId + "}";
        }
    }
}
