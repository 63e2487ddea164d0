// Stand-in for the chat SDK's text content (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.ams.MessageStore's calls: the text of a message.
package events;

public class ContentEvent extends ChatEvent {
    private final String message;

    public ContentEvent(String message) {
        this.message = message;
    }

    @Override
    public Type getType() {
        return Type.TEXT;
    }

    @Override
    public String getText() {
        return message;
    }
}
