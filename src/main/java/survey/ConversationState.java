/*
 * Lists conversation states and maps indexes or exact names onto them, with CLOSE as the fallback.
 */
package survey;

import android.text.TextUtils;

public enum ConversationState {

    CLOSE,
    LOCKED,
    OPEN,
    PENDING,
    QUEUED,
    OFFLINE;

    public static ConversationState[] all() {
        return new ConversationState[]{CLOSE, LOCKED, OPEN, PENDING, QUEUED, OFFLINE};
    }

    /**
     * Indexes follow declaration order, so 2 gives OPEN, and any index of 6 or more gives CLOSE.
     */
    public static ConversationState fromIndex(int index) {
        final ConversationState[] conversationStates = ConversationState.values();
        if (conversationStates.length > index) {
            return conversationStates[index];
        }
        return CLOSE;
    }

    /**
     * Matching is case-sensitive, so "open" yields CLOSE. Null, empty or unmatched text also
     * yields CLOSE.
     */
    public static ConversationState parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return CLOSE;
        }

        ConversationState result = CLOSE;

        for (ConversationState state : ConversationState.values()) {
            if (state.name().equals(value)) {
                result = state;
            }
        }

        return result;
    }
}
