/*
 * Mirrors the constants of ConversationState and converts strings or states into statuses, with
 * CLOSE as the fallback.
 */
package survey;

public enum ConversationStatus {

    CLOSE,
    LOCKED,
    OPEN,
    PENDING,
    QUEUED,
    OFFLINE;

    public static ConversationStatus[] all() {
        return new ConversationStatus[]{CLOSE, LOCKED, OPEN, PENDING, QUEUED, OFFLINE};
    }

    /**
     * Matching ignores case, so "queued" gives QUEUED. An empty or unmatched string falls through
     * to CLOSE.
     */
    public static ConversationStatus parse(String status) {
        if (status == null) {
            return CLOSE;
        }

        ConversationStatus result = CLOSE;

        for (ConversationStatus state : ConversationStatus.values()) {
            if (state.name().equalsIgnoreCase(status)) {
                result = state;
            }
        }

        return result;
    }

    /**
     * Converts by constant name, and every ConversationState name exists here, so each state maps
     * to the status with the same name.
     */
    public static ConversationStatus fromState(ConversationState status) {
        if (status == null) {
            return CLOSE;
        }

        return ConversationStatus.parse(status.name());
    }
}
