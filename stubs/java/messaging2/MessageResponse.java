// Stand-in for the chat SDK's socket answer read as its status code and raw JSON (the SDK class is
// not in the project; the SDK is not served by any registry): {"kind": "resp", "reqId": n,
// "code": c, "type": t, "body": {..}}. Written from the project's calls.
package messaging2;

import org.json.JSONObject;

public class MessageResponse {

    public final int statusCode;
    private final String json;

    public MessageResponse(JSONObject response) {
        statusCode = response == null ? 0 : response.optInt("code");
        json = response == null ? null : response.toString();
    }

    public String getJson() {
        return json;
    }

    @Override
    public String toString() {
        return "MessageResponse{code=" + statusCode + ", json=" + json + "}";
    }
}
