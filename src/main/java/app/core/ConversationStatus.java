/*
 * Three statuses; allValues builds a new array: OPEN, CLOSE, ALL.
 */
package app.core;

public enum ConversationStatus {
    OPEN,
    CLOSE,
    ALL;

    public static ConversationStatus[] allValues() {
        return new ConversationStatus[]{OPEN, CLOSE, ALL};
    }
}
