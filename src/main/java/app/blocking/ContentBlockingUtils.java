/*
 * Decides whether text input is blocked. It prefers a flag read from a JSON settings value and
 * falls back to app-level stored preferences when the JSON carries no flag or cannot be parsed.
 * The methods are static and share no state apart from the preference store.
 */
package app.blocking;

import org.json.JSONException;
import org.json.JSONObject;

import app.consumer.PreferenceStore;
import errors.ErrorCode;
import app.logging2.EvdeDexLog;
import app.messaging.util.CustomSettingsKt;

public class ContentBlockingUtils {

    @SuppressWarnings("unused")
    public static boolean isContentBlocked(String blockingValueJson) {
        try {
            JSONObject jsonValue = new JSONObject(blockingValueJson);
            // A null result means the JSON has no usable flag, so the stored app-level preference
            // decides instead.
            Boolean fromJson = CustomSettingsKt.shouldBlockTextInput(jsonValue);
            if (fromJson != null) {
                return fromJson.booleanValue();
            }
            return isTextInputBlocked();
        } catch (JSONException exp) {
            EvdeDexLog.instance.error("ContentBlockingUtils", ErrorCode.ERR_0000016L, "Failed to parse JSON", exp);
            return isNotLastMessageBlocked();
        }
    }

    @SuppressWarnings("unused")
    public static boolean isTextInputBlocked() {
        // Reads a stored boolean in the app-level group and defaults to false when it was never
        // set.
        return PreferenceStore.getInstance().getBoolean(
            "site_settings_block_text_input_value_preference_key",
            "appLevelPreferences",
            false);
    }

    @SuppressWarnings("unused")
    public static boolean isNotLastMessageBlocked() {
        return PreferenceStore.getInstance().getBoolean(
            "site_settings_block_sc_when_not_last_message_preference_key",
            "appLevelPreferences",
            false);
    }

}
