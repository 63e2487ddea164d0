// Stand-in for the chat SDK's per-session state (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.ams.MessageStore's calls: the secure forms that
// agents offered in this session, by invitation id.
package app.ams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionState {
    final Map<String, Form> forms = new ConcurrentHashMap<>();

    public void addForm(String invitationId, Form form) {
        forms.put(invitationId, form);
    }

    public Form getForm(String invitationId) {
        return invitationId == null ? null : forms.get(invitationId);
    }

    /** The form of the invitation, as the agent's form row reads it; null when unknown. */
    public FormSubmission findForm(String invitationId) {
        return getForm(invitationId);
    }

    /** The form of the invitation was sent under submissionId; an unknown invitation is skipped. */
    public void setFormSubmitted(String invitationId, String submissionId) {
        Form form = getForm(invitationId);
        if (form != null) {
            form.setSubmissionId(submissionId);
        }
    }
}
