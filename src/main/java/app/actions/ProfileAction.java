package app.actions;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.profile.message.ProfileMessage;

/**
 * An action in a configuration answer's "actions" array: a content action (ProfileMessage) or a
 * callback due at a time ("dueTime", or "delay" in ms from now: ProfileCallback).
 */
public abstract class ProfileAction {

    public static final List<ProfileAction> EMPTY = Collections.emptyList();

    @NonNull
    public final JSONObject data;

    public ProfileAction(@NonNull JSONObject data) {
        this.data = data;
    }

    @NonNull
    public static List<ProfileAction> parseAll(@NonNull JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray("actions");
        if (array == null || array.length() == 0) {
            return EMPTY;
        }
        List<ProfileAction> actions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            if (entry.has("dueTime") || entry.has("delay")) {
                actions.add(ProfileCallback.fromJson(entry));
            } else {
                actions.add(ProfileMessage.fromJson(entry));
            }
        }
        return actions;
    }

    @NonNull
    @Override
    public String toString() {
        return data.toString();
    }
}
