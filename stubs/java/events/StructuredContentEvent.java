// Stand-in for the chat SDK's structured (rich) content (the SDK class is not in the project; the
// SDK is not served by any registry), written from app.ams.MessageStore's calls: the JSON of a
// rich message, kept as its text.
package events;

public class StructuredContentEvent extends ContentEvent {

    public StructuredContentEvent(String json) {
        super(json);
    }

    @Override
    public Type getType() {
        return Type.STRUCTURED_CONTENT;
    }
}
