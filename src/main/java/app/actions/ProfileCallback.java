package app.actions;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * An action that makes the event queue send a time event once it is due.
 */
public class ProfileCallback extends ProfileAction {

    public final long dueTime;

    public ProfileCallback(@NonNull JSONObject data, long dueTime) {
        super(data);
        this.dueTime = dueTime;
    }

    @NonNull
    public static ProfileCallback fromJson(@NonNull JSONObject data) {
        long due = data.has("dueTime")
                ? data.optLong("dueTime")
                : System.currentTimeMillis() + data.optLong("delay");
        return new ProfileCallback(data, due);
    }

    public long getDueTime() {
        return dueTime;
    }
}
