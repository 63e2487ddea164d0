// Stand-in for the chat SDK's client properties (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.conversation.OpenSocketTask's call: the JSON text sent
// in the socket's "Client-Properties" header, naming the app and the device it runs on.
package app.store;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientProperties {
    private final String appId;

    public ClientProperties(String appId) {
        this.appId = appId;
    }

    public String getValue() {
        try {
            return new JSONObject()
                    .put("appId", appId)
                    .put("os", "ANDROID")
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("deviceFamily", "MOBILE")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
