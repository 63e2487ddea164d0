/*
 * Enumerates dialog kinds and turns strings into them, with MAIN as the fallback.
 */
package survey;

import android.text.TextUtils;
import errors.ErrorCode;
import logging.Logger;

public enum DialogType {
    MAIN,
    POST_SURVEY,
    AGENT,
    OTHER;

    public static DialogType[] all() {
        return new DialogType[] {MAIN, POST_SURVEY, AGENT, OTHER};
    }

    /**
     * Null or empty input returns MAIN without logging. An exact name goes through valueOf. Any
     * other text is logged and then matched ignoring case, so "post_survey" yields POST_SURVEY,
     * while unknown text stays MAIN.
     */
    public static DialogType parse(String reason) {
        DialogType result = MAIN;

        if (TextUtils.isEmpty(reason)) {
            return result;
        }

        try {
            result = DialogType.valueOf(reason);
        } catch (final Exception e) {
            Logger.instance.error("DialogType", ErrorCode.ERR_00000060, "Failed to parse DialogType from string: " + reason, e);
            for (DialogType enumValue : DialogType.values()) {
                if (enumValue.name().equalsIgnoreCase(reason)) {
                    result = enumValue;
                    break;
                }
            }
        }

        return result;
    }
}
