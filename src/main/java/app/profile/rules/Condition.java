package app.profile.rules;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * A rule's condition: a dotted path into the profile payload ("field"), an operator and a value.
 * Operators: equals, notEquals, contains (an array element, or its name, equals the value),
 * exists, greaterThan, lessThan; several conditions may be joined under "all" or "any".
 */
public class Condition {

    @NonNull
    public final JSONObject data;

    public Condition(@NonNull JSONObject data) {
        this.data = data;
    }

    public String getField() {
        return data.optString("field", "");
    }

    public String getOperator() {
        return data.optString("operator", "exists");
    }

    public Object getValue() {
        return data.opt("value");
    }
}
