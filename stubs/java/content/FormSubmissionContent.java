// Stand-in for the chat SDK's secure-form submission content (the SDK class is not in the
// project; the SDK is not served by any registry), written from
// app.messaging3.SendFormSubmissionMessageRequest's calls: {"formId", "submissionId"}, read back
// as events.FormSubmissionEvent.
package content;

import org.json.JSONException;
import org.json.JSONObject;

public class FormSubmissionContent implements MessageContent {
    private final String formId;
    private final String submissionId;

    public FormSubmissionContent(String formId, String submissionId) {
        this.formId = formId;
        this.submissionId = submissionId;
    }

    @Override
    public Object toJson() {
        try {
            return new JSONObject().put("formId", formId).put("submissionId", submissionId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
