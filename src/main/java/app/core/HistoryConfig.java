package app.core;

/**
 * Which past conversations the chat history shows: by state, and for closed ones how many days
 * back, counted from their start or their end. maxDays -1 means no limit.
 */
public class HistoryConfig {
    private final ConversationStatus stateToDisplay;
    private final ConversationDateType dateType;
    private final int maxDays;

    public HistoryConfig(ConversationStatus stateToDisplay, ConversationDateType dateType, int maxDays) {
        this.stateToDisplay = stateToDisplay;
        this.dateType = dateType;
        this.maxDays = maxDays;
    }

    public ConversationStatus getStateToDisplay() {
        return stateToDisplay;
    }

    public ConversationDateType getDateType() {
        return dateType;
    }

    public int getMaxDays() {
        return maxDays;
    }
}
