// Stand-in for the chat SDK's plain socket answer (the SDK class is not in the project; the SDK is
// not served by any registry): an answer of type "StringResponse", {"kind": "resp", "reqId": n,
// "code": c, "type": "StringResponse", "body": <text or JSON>}, read as its code and its body as
// text. Written from the project's calls.
package messaging2;

import org.json.JSONObject;

public class StringResponse {

    public final int code;
    private final String body;

    public StringResponse(JSONObject json) {
        code = json.optInt("code");
        Object value = json.opt("body");
        body = value == null || value == JSONObject.NULL ? null : value.toString();
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "StringResponse{code=" + code + ", body=" + body + "}";
    }
}
