// Stand-in for the chat SDK's chat-state enum (the SDK class is not in the project; the SDK is not
// served by any registry): the consumer's typing state sent in a "ChatStateEvent", by name.
package chat;

public enum ChatState {
    ACTIVE,
    INACTIVE,
    GONE,
    COMPOSING,
    PAUSE
}
