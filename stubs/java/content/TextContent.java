// Stand-in for the chat SDK's text content (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.messaging3.SendMessageRequest's calls.
package content;

public class TextContent implements MessageContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    @Override
    public Object toJson() {
        return text;
    }
}
