// Stand-in for the chat SDK's message content (the SDK class is not in the project; the SDK is not
// served by any registry), written from the calls of app.messaging3's send requests: what a
// published "ContentEvent" carries as its "message".
package content;

public interface MessageContent {
    /** The "message" value: a string for text, an object for a file or a form. */
    Object toJson();
}
