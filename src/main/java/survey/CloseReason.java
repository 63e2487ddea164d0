/*
 * Enumerates the reasons a conversation was closed and turns strings into them, with SYSTEM as the
 * fallback.
 */
package survey;

import android.text.TextUtils;
import errors.ErrorCode;
import logging.Logger;

public enum CloseReason {

    CONSUMER,
    AGENT,
    SYSTEM,
    TIMEOUT;

    public static CloseReason[] all() {
        return new CloseReason[] {CONSUMER, AGENT, SYSTEM, TIMEOUT};
    }

    /**
     * Null or empty input returns SYSTEM without logging. An exact name goes through valueOf. Any
     * other text is logged and then matched ignoring case, so "agent" yields AGENT, while unknown
     * text stays SYSTEM.
     */
    public static CloseReason parse(String reason) {
        CloseReason result = SYSTEM;

        if (TextUtils.isEmpty(reason)) {
            return result;
        }

        try {
            result = CloseReason.valueOf(reason);
        } catch (final Exception e) {
            Logger.instance.error("CloseReason", ErrorCode.ERR_00000057, "Failed to parse CloseReason from string: " + reason, e);
            for (CloseReason enumValue : CloseReason.values()) {
                if (enumValue.name().equalsIgnoreCase(reason)) {
                    result = enumValue;
                    break;
                }
            }
        }

        return result;
    }
}
