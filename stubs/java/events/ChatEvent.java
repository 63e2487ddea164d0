// Stand-in for the chat SDK's message content (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.ams.MessageStore's calls: what one messaging event
// carries, by kind, with the text that the chat shows for it.
package events;

import org.json.JSONObject;

public abstract class ChatEvent {

    public enum Type {
        TEXT,
        STRUCTURED_CONTENT,
        FILE,
        FORM_INVITATION,
        FORM_SUBMISSION
    }

    public abstract Type getType();

    public abstract String getText();

    /**
     * The content of a "ContentEvent" by its content type: "hosted/file" is a file, the two
     * "forms/secure-*" types a form invitation or submission, anything else text.
     */
    public static ChatEvent fromContent(String contentType, Object message) {
        JSONObject json = message instanceof JSONObject ? (JSONObject) message : null;
        if ("hosted/file".equals(contentType) && json != null) {
            return new FileEvent(json);
        }
        if ("forms/secure-invitation".equals(contentType) && json != null) {
            return new FormInvitationEvent(json);
        }
        if ("forms/secure-submission".equals(contentType) && json != null) {
            return new FormSubmissionEvent(json);
        }
        return new ContentEvent(message == null || message == JSONObject.NULL ? "" : message.toString());
    }
}
