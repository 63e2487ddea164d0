/*
 * Holds the required "text" value of a JSON object, which doubles as its display name, together
 * with an items array the caller passes in separately.
 */
package app.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rendering.LayoutVisitor;

public class TextAction extends BaseAction {

    public String text;
    public JSONArray items;

    /**
     * items may be null; it is stored as given, so getItems can return null.
     */
    public TextAction(JSONObject obj, @Nullable JSONArray items) throws JSONException {
        super(obj);
        // getString throws JSONException when "text" is missing, so no TextAction is built without
        // text.
        text = obj.getString("text");
        this.items = items;
    }

    @Override
    public void accept(LayoutVisitor cm) {
    }

    @Override
    public String getDisplayName() {
        return getText();
    }

    public JSONArray getItems() {
        return items;
    }

    public String getText() {
        return text;
    }

    @NonNull
    @Override
    public String toString() {
        return "" + getClass().getSimpleName() + "(\n";
    }
}
