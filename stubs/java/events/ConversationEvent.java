// Stand-in for the chat SDK's conversation event (the SDK class is not in the project; the SDK is not
// served by any registry), written from handler.conversation's calls: a conversation that was
// created or closed, by id, with what the event carries (a brand or user id, or nothing).
package events;

public class ConversationEvent {
    public final String conversationId;
    private Object payload;

    public ConversationEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
