/*
 * Thin wrapper over a JSON object that exposes its id and tagName fields, with a helper that wraps
 * each element of a JSON array.
 */
package app.profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProfileItem {

    public final JSONObject data;

    public ProfileItem(@NonNull JSONObject object) {
        this.data = object;
    }

    @Nullable
    public String getId() {
        // The null fallback makes a missing key return null rather than an empty string.
        return data.optString("id", null);
    }


    @Nullable
    public String getTagName() {
        return data.optString("tagName", null);
    }

    @NonNull
    public static List<ProfileItem> fromJsonArray(@NonNull JSONArray array) {
        List<ProfileItem> featureIds = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // An element that is not an object comes back from optJSONObject as null and is still
            // wrapped, so the list keeps the array's length and order.
            featureIds.add(new ProfileItem(array.optJSONObject(i)));
        }
        return featureIds;
    }

}
