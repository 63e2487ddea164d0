// Stand-in for the chat SDK's file-URL requests' common part (the SDK class is not in the project;
// the SDK is not served by any registry). A request {"kind": "req", "id": n, "type": <type>,
// "body": {..}} asks the messaging service for a temporary URL; its answer's body
// {"relativePath", "queryParams": {..}} is read as an app.remoteurl.TemporaryUrl. Written from the
// project's calls.
package messaging2;

import org.json.JSONException;
import org.json.JSONObject;

import app.remoteurl.TemporaryUrl;

public abstract class BaseGenerateUrl {

    protected abstract String getType();

    protected abstract JSONObject getBody() throws JSONException;

    public String toJson(long requestId) {
        try {
            return new JSONObject()
                    .put("kind", "req")
                    .put("id", requestId)
                    .put("type", getType())
                    .put("body", getBody())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer: its status code and the temporary URL in its body. */
    public static class Response {

        public final int code;
        private final TemporaryUrl body;

        public Response(JSONObject response) throws JSONException {
            code = response.optInt("code");
            body = new TemporaryUrl(response.optJSONObject("body"));
        }

        public TemporaryUrl getBody() {
            return body;
        }
    }
}
