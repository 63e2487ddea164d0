package app.remoteurl;

import org.json.JSONObject;

public abstract class BaseResponse<T> {

    public int statusCode;

    private JSONObject json;

    /**
     * A null response leaves statusCode at 0; a response without "code" gets 200.
     */
    public BaseResponse(JSONObject response) {
        if (response == null) {
            return;
        }

        json = response;
        statusCode = response.optInt("code", 200);
    }

    /** The response as it was received. */
    public JSONObject getJson() {
        return json;
    }

    /** The parsed payload; a response type that carries one returns it. */
    public T getData() {
        return null;
    }
}
