/*
 * Wraps a JSON object as a string body with the application/json content type; get() serializes it
 * on each call and returns an empty string when the object is null.
 */
package app.body;

import org.json.JSONObject;

public class JsonObjectBody extends JsonBody {

    public JSONObject object;

    public JsonObjectBody(JSONObject object) {
        this.object = object;
    }

    @Override
    public String get() {
        if (object != null) {
            return object.toString();
        }

        return "";
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
