/*
 * Lists how completely a survey was filled and parses the names.
 */
package survey;

import android.text.TextUtils;

public enum FillStatus {

    FILLED,
    PARTIALLY_FILLED,
    SKIPPED,
    EMPTY;

    public static FillStatus[] all() {
        return new FillStatus[]{FILLED, PARTIALLY_FILLED, SKIPPED, EMPTY};
    }

    /**
     * Null or empty input gives EMPTY. Other text must exactly match a constant name, or valueOf
     * throws IllegalArgumentException.
     */
    public static FillStatus parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return EMPTY;
        }
        return FillStatus.valueOf(value);
    }
}
