/*
 * Wraps a JSON array as a string body with the application/json content type; get() serializes the
 * array on each call and returns an empty string when the array is null.
 */
package app.body;

import org.json.JSONArray;

public class JsonArrayBody extends JsonBody {

    public JSONArray array;

    public JsonArrayBody(JSONArray array) {
        this.array = array;
    }

    @Override
    public String get() {
        if (array != null) {
            return array.toString();
        }

        return "";
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
