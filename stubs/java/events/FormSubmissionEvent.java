// Stand-in for the chat SDK's secure-form submission (the SDK class is not in the project; the SDK
// is not served by any registry), written from app.ams.MessageStore's calls: {"invitationId",
// "submissionId"}.
package events;

import org.json.JSONObject;

public class FormSubmissionEvent extends ChatEvent {
    private final String invitationId;
    private final String submissionId;

    public FormSubmissionEvent(JSONObject json) {
        invitationId = json.optString("invitationId");
        submissionId = json.optString("submissionId");
    }

    @Override
    public Type getType() {
        return Type.FORM_SUBMISSION;
    }

    @Override
    public String getText() {
        return "";
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String getSubmissionId() {
        return submissionId;
    }
}
