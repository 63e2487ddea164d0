package app.profile.rules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Evaluates the on-device rules that the server sent ("newOnDeviceData": groups of actions, each
 * group and each action with an optional condition) against the profile payload.
 */
public class RuleEngine {

    @NonNull
    public JSONArray groups = new JSONArray();

    public void load(@Nullable JSONArray ruleGroups) {
        groups = ruleGroups == null ? new JSONArray() : ruleGroups;
    }

    /** The groups whose own condition (if any) holds for the payload. */
    @NonNull
    public JSONArray getActionGroups(@NonNull JSONObject payload) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            if (group == null || group.optJSONArray("actions") == null) {
                continue;
            }
            JSONObject condition = group.optJSONObject("condition");
            if (condition == null || matches(payload, new Condition(condition))) {
                result.put(group);
            }
        }
        return result;
    }

    public boolean matches(@NonNull JSONObject payload, @NonNull Condition condition) {
        JSONArray all = condition.data.optJSONArray("all");
        if (all != null) {
            for (int i = 0; i < all.length(); i++) {
                JSONObject part = all.optJSONObject(i);
                if (part != null && !matches(payload, new Condition(part))) {
                    return false;
                }
            }
            return true;
        }
        JSONArray any = condition.data.optJSONArray("any");
        if (any != null) {
            for (int i = 0; i < any.length(); i++) {
                JSONObject part = any.optJSONObject(i);
                if (part != null && matches(payload, new Condition(part))) {
                    return true;
                }
            }
            return false;
        }
        Object actual = resolve(payload, condition.getField());
        Object expected = condition.getValue();
        switch (condition.getOperator()) {
            case "equals":
                return actual != null && String.valueOf(actual).equals(String.valueOf(expected));
            case "notEquals":
                return actual == null || !String.valueOf(actual).equals(String.valueOf(expected));
            case "contains":
                return contains(actual, expected);
            case "greaterThan":
                return compare(actual, expected) > 0;
            case "lessThan":
                return compare(actual, expected) < 0;
            case "exists":
            default:
                return actual != null && actual != JSONObject.NULL;
        }
    }

    @Nullable
    public static Object resolve(@NonNull JSONObject payload, String path) {
        Object current = payload;
        for (String part : path.split("\\.")) {
            if (part.isEmpty()) {
                continue;
            }
            if (current instanceof JSONObject) {
                current = ((JSONObject) current).opt(part);
            } else if (current instanceof JSONArray) {
                try {
                    current = ((JSONArray) current).opt(Integer.parseInt(part));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
        return current;
    }

    public static boolean contains(@Nullable Object actual, @Nullable Object expected) {
        String wanted = String.valueOf(expected);
        if (actual instanceof JSONArray) {
            JSONArray array = (JSONArray) actual;
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                if (item instanceof JSONObject) {
                    JSONObject object = (JSONObject) item;
                    if (wanted.equals(object.optString("signalName", null))
                            || wanted.equals(object.optString("name", null))) {
                        return true;
                    }
                } else if (wanted.equals(String.valueOf(item))) {
                    return true;
                }
            }
            return false;
        }
        return actual != null && String.valueOf(actual).contains(wanted);
    }

    public static int compare(@Nullable Object actual, @Nullable Object expected) {
        try {
            return Double.compare(Double.parseDouble(String.valueOf(actual)),
                    Double.parseDouble(String.valueOf(expected)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
