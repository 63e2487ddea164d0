// Stand-in for the chat SDK's push message, under the obfuscated name that the app calls it by
// (the SDK is not served by any registry); sdk.LiveChat.handlePushMessage makes it from a push's
// data. c() is the brand (account) id, e() the sender's name, l() the message text, o() the
// delivery type and p() the message (transaction) id.
package na;

import pa.d;

public class h {
    private final String brandId;
    private final String from;
    private final String message;
    private final d deliveryMode;
    private final String messageId;
    private final String conversationId;
    private final long timestamp;

    public h(String brandId, String from, String message, d deliveryMode, String messageId,
             String conversationId, long timestamp) {
        this.brandId = brandId;
        this.from = from;
        this.message = message;
        this.deliveryMode = deliveryMode;
        this.messageId = messageId;
        this.conversationId = conversationId;
        this.timestamp = timestamp;
    }

    public String c() {
        return brandId;
    }

    public String e() {
        return from;
    }

    public String l() {
        return message;
    }

    public d o() {
        return deliveryMode;
    }

    public String p() {
        return messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "{brandId=" + brandId + ", from=" + from + ", deliveryMode=" + deliveryMode
                + ", messageId=" + messageId + ", conversationId=" + conversationId + "}";
    }
}
