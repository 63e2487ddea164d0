package app.remoteurl;

import org.json.JSONObject;

abstract class BaseResponse<T> {

    int statusCode;

    /**
     * A null response leaves statusCode at 0; a response without "code" gets 200.
     */
    BaseResponse(JSONObject response) {
        if (response == null) {
            return;
        }

        statusCode = response.optInt("code", 200);
    }
}
