/*
 * Builds an action from a JSON object with an optional name and two text parts, and displays the
 * name or, when that is empty, both parts joined by a space.
 */
package app.action;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import rendering.LayoutVisitor;

public class PairAction extends BaseAction {

    public String title;

    public String secondPart;
    public String firstPart;

    public PairAction(JSONObject obj) throws JSONException {
        super(obj);
        // optString yields an empty string rather than null when "name" is absent, which leads
        // getDisplayName to the fallback.
        title = obj.optString("name");
        secondPart = obj.getString("");
        firstPart = obj.getString("");
    }

    @Override
    public void accept(LayoutVisitor cm) {
    }

    @Override
    public String getDisplayName() {
        // isEmpty covers both null and "", so with no name and parts "a" and "b" the result is "a
        // b".
        if (TextUtils.isEmpty(title))
            return getFirstPart() + " " + getSecondPart();
        return title;
    }

    public String getFirstPart() {
        return firstPart;
    }

    public String getSecondPart() {
        return secondPart;
    }

    @NonNull
    @Override
    public String toString() {
        return "" + getClass().getSimpleName() + "(\n";
    }
}
