package app.profile.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.actions.ProfileAction;

/**
 * A content action: the server's (or the on-device rules') instruction to show content, handed to
 * the app's callback.
 */
public class ProfileMessage extends ProfileAction {

    public ProfileMessage(@NonNull JSONObject data) {
        super(data);
    }

    @NonNull
    public static ProfileMessage fromJson(@NonNull JSONObject data) {
        return new ProfileMessage(data);
    }

    @Nullable
    public String getCustomId() {
        return data.has("customID") && !data.isNull("customID") ? data.optString("customID") : null;
    }

    @Nullable
    public String getContentId() {
        return data.has("contentID") && !data.isNull("contentID") ? data.optString("contentID") : null;
    }

    public long getCsaNumber() {
        return data.optLong("csaNumber", -1L);
    }
}
