/*
 * Sends a secure form submission as a message in a conversation. The constructor stores the ids
 * and builds a FormSubmissionContent from formId and formData. getData publishes that content as a
 * ContentEvent of format forms_secure_submission, with the local id as message id. It uses this
 * class's own copies of the conversation and participant ids.
 */
package app.messaging3;

import content.FormSubmissionContent;
import content.MessageContent;
import messaging.MessagingController;
import messaging2.PublishEvent;
import protocol.ContentFormat;

public class SendFormSubmissionMessageRequest extends SendMessageRequest {

  public MessageContent formPayload;
  public PublishEvent.Type contentEventType = PublishEvent.Type.ContentEvent;
  public ContentFormat submissionType = ContentFormat.forms_secure_submission;
  public String participantId;
  public String conversationId2;
  public String formId;
  public final String messageId;
  public String formData;

  public SendFormSubmissionMessageRequest(MessagingController brandContext3, String localId,
                                          String brandId, String requestId, String conversationId,
                                          String participantId, String formId, String formData) {
    super(brandContext3, localId, brandId, requestId, conversationId, participantId);
    this.conversationId2 = conversationId;
    this.participantId = participantId;
    this.messageId = localId;
    this.formId = formId;
    this.formData = formData;
    formPayload = new FormSubmissionContent(formId, formData);
  }

  @Override
  public void setContent(String formId) {
    formPayload = new FormSubmissionContent(this.formId, formData);
  }

  @Override public String getData() {
    PublishEvent request =
        new PublishEvent(this.conversationId2, this.participantId, this.formPayload,
            this.contentEventType, this.submissionType, this.messageId, null);
    return request.toJson(getRequestId());
  }

  @Override public String getRequestName() {
    return "SendFormSubmissionMessageRequest";
  }
}
