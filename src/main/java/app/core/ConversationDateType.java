/*
 * Two date kinds for a conversation; allValues returns a fresh array in declaration order.
 */
package app.core;

public enum ConversationDateType {
    startConversationDate,
    endConversationDate;

    public static ConversationDateType[] allValues() {
        return new ConversationDateType[]{
                startConversationDate,
                endConversationDate
        };
    }
}
