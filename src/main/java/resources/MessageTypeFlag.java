package resources;

import co.uk.Nationwide.Mobile.R;

/**
 * What the chat announces, for accessibility, when a consumer's message of each kind was sent or
 * failed.
 */
public final class MessageTypeFlag {
    public static final int messageSent = R.string.chat_announce_message_sent;
    public static final int urlSent = R.string.chat_announce_url_sent;
    public static final int formSent = R.string.chat_announce_form_sent;

    private MessageTypeFlag() {
    }
}
