// Stand-in for the chat SDK's push delivery mode (the chat SDK is not served by any registry): a
// regular agent message, a campaign message to the consumer (C2M), or a proactive message.
package app.types;

public enum MessageType {
    REGULAR,
    C2M,
    PROACTIVE
}
