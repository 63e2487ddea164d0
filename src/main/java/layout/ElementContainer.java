/*
 * Base for JSON-built elements that hold an ordered list of child actions. The constructor reads a
 * JSON array under arrayKey, which defaults to "elements", and parses each entry through
 * ElementParser. Each non-null result gets this container as its parent and is kept in order, and
 * entries that parse to null are dropped.
 */
package layout;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import action.ElementParser;

import model.Action;
import model.Element;

public abstract class ElementContainer extends Element {

    public List<Action> elements;

    public String arrayKey = "elements";

    public ElementContainer(JSONObject message) throws JSONException {
        this(message, null);
    }

    public ElementContainer(JSONObject message, @Nullable String arrayKey) throws JSONException {
        super(message);
        // A null or empty argument keeps the default "elements"; RepliesGrid passes "replies".
        if(!TextUtils.isEmpty(arrayKey))
            this.arrayKey = arrayKey;

        elements = new ArrayList<>();
        // getJSONArray throws JSONException when the key is absent or not an array, so the child
        // array is required for every container.
        JSONArray elementsArray = message.getJSONArray(this.arrayKey);
        for (int i = 0; i < elementsArray.length(); i++) {
            JSONObject jsonElement = elementsArray.getJSONObject(i);
            Action element = ElementParser.Companion.parse(jsonElement);
            if(element != null)
                element.setParent(this);
            if (element != null) {
                elements.add(element);
            }
        }
    }

    public List<Action> getElements() {
        return elements;
    }
}
