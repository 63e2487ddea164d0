// Stand-in for the chat SDK's error for a message from the chat service that cannot be read (the
// SDK class is not in the project; the SDK is not served by any registry).
package app.errors2;

public class MalformedMessageException extends Exception {

    public MalformedMessageException(String message) {
        super(message);
    }
}
