/*
 * Reads a URI and an optional name from a JSON object, taking both from a nested "android" object
 * when one exists, and displays the name or else the URI.
 */
package app.action;

import android.text.TextUtils;

import rendering.LayoutVisitor;

import org.json.JSONException;
import org.json.JSONObject;

public class UriAction extends BaseAction {

    public String uri;
    public String name;

    public UriAction(JSONObject obj) throws JSONException {
        super(obj);

        // An "android" section, when present, takes precedence over the top-level values
        final JSONObject alt = obj.optJSONObject("android");
        if (alt != null) {
            // Once the "android" object exists its "uri" is required: a missing one throws instead
            // of falling back to the top-level "uri".
            uri = alt.getString("uri");
            name = alt.optString("name");
            return;
        }

        uri = obj.getString("uri");
        name = obj.optString("name");
    }

    @Override
    public void accept(LayoutVisitor cm) {
    }

    @Override
    public String getDisplayName() {
        // optString returns an empty string for a missing name, so such an action displays its
        // URI.
        if (TextUtils.isEmpty(name))
            return uri;
        return name;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "" + getClass().getSimpleName() + "(\n";
    }
}
