// Stand-in for the chat SDK's secure-form invitation (the SDK class is not in the project; the SDK
// is not served by any registry), written from app.ams.MessageStore's calls: {"invitationId",
// "formId", "title"}; the chat shows the title.
package events;

import org.json.JSONObject;

public class FormInvitationEvent extends ChatEvent {
    private final String invitationId;
    private final String formId;
    private final String title;

    public FormInvitationEvent(JSONObject json) {
        invitationId = json.optString("invitationId");
        formId = json.optString("formId");
        title = json.optString("title");
    }

    @Override
    public Type getType() {
        return Type.FORM_INVITATION;
    }

    @Override
    public String getText() {
        return title;
    }

    public String getMessage() {
        return title;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String getFormId() {
        return formId;
    }

    public String getTitle() {
        return title;
    }
}
