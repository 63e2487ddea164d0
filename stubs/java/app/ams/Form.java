// Stand-in for the chat SDK's secure form (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.ams.MessageStore's calls: a form that an agent's
// invitation offers, with the message that carries it and, once sent, its submission id; the form's
// page gives the token that its submission is sent with, and the status that the consumer reached.
package app.ams;

import org.json.JSONObject;

public class Form extends FormSubmission {
    private final String dialogId;
    private final String conversationId;
    private final String invitationId;
    private final String formId;
    private final String title;
    private String token;
    private final String brandId;
    private final int sequence;
    private final String eventId;
    private final JSONObject metadata;
    private String submissionId;
    private FormStatus.Status status;

    public Form(String dialogId, String conversationId, String invitationId, String formId, String title, String token,
                String brandId, int sequence, String eventId, JSONObject metadata) {
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.invitationId = invitationId;
        this.formId = formId;
        this.title = title;
        this.token = token;
        this.brandId = brandId;
        this.sequence = sequence;
        this.eventId = eventId;
        this.metadata = metadata;
    }

    @Override
    public String getDialogId() {
        return dialogId;
    }

    public String getConversationId() {
        return conversationId;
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

    public String getToken() {
        return token;
    }

    public String getBrandId() {
        return brandId;
    }

    public int getSequence() {
        return sequence;
    }

    public String getEventId() {
        return eventId;
    }

    public JSONObject getMetadata() {
        return metadata;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    /** The token that the form's page gave for its submission. */
    public void setToken(String token) {
        this.token = token;
    }

    public void setStatus(FormStatus.Status status) {
        this.status = status;
    }

    /** Submitted once it has a submission id, else the status that the consumer reached; ready before. */
    @Override
    public FormState getState() {
        if (submissionId != null) {
            return FormState.SUBMITTED;
        }
        return status == null ? FormState.READY : FormState.valueOf(status.name());
    }
}
