// Stand-in for the chat SDK's welcome-message settings (the SDK class is not in the project; the
// SDK is not served by any registry): the text shown at the start of a conversation, the quick
// replies offered under it and how often it is shown (in each new conversation, or only in the
// first one). options, quickReplies and messageOptions are the one list, under the names that the
// callers use; welcomeMessageFrequency and messageFrequency are the one frequency.
package app.message;

import java.util.ArrayList;
import java.util.List;

public class ConversationSettings {

    public enum MessageFrequency {
        FIRST_TIME_CONVERSATION,
        EVERY_CONVERSATION;

        /** An ordinal out of range gives FIRST_TIME_CONVERSATION. */
        public static MessageFrequency fromOrdinal(int ordinal) {
            MessageFrequency[] values = values();
            return ordinal >= 0 && ordinal < values.length ? values[ordinal] : FIRST_TIME_CONVERSATION;
        }
    }

    /** The frequencies under the name that some callers use. */
    public static final class WelcomeMessageFrequency {
        public static final MessageFrequency FIRST_TIME_CONVERSATION = MessageFrequency.FIRST_TIME_CONVERSATION;
        public static final MessageFrequency EVERY_CONVERSATION = MessageFrequency.EVERY_CONVERSATION;

        private WelcomeMessageFrequency() {
        }
    }

    private final String message;
    private List<MessageOption> options = new ArrayList<>();
    private MessageFrequency frequency = MessageFrequency.FIRST_TIME_CONVERSATION;

    public ConversationSettings(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public List<MessageOption> getOptions() {
        return options;
    }

    public void setOptions(List<MessageOption> options) {
        this.options = options == null ? new ArrayList<>() : options;
    }

    public List<MessageOption> getQuickReplies() {
        return options;
    }

    public void setQuickReplies(List<MessageOption> quickReplies) {
        setOptions(quickReplies);
    }

    public void setMessageOptions(List<MessageOption> messageOptions) {
        setOptions(messageOptions);
    }

    public MessageFrequency getWelcomeMessageFrequency() {
        return frequency;
    }

    public void setWelcomeMessageFrequency(MessageFrequency frequency) {
        this.frequency = frequency == null ? MessageFrequency.FIRST_TIME_CONVERSATION : frequency;
    }

    public MessageFrequency getMessageFrequency() {
        return frequency;
    }

    public void setMessageFrequency(MessageFrequency frequency) {
        setWelcomeMessageFrequency(frequency);
    }

    @Override
    public String toString() {
        return "{message=" + message + ", options=" + options.size() + ", frequency=" + frequency + "}";
    }
}
