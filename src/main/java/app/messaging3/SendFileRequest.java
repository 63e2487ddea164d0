/*
 * Sends a file message by reusing SendMessageRequest with the content type switched to
 * hosted_file. setUploadParams replaces the inherited content with a HostedFileContent built from
 * the url and the three other strings.
 */
package app.messaging3;

import content.HostedFileContent;
import messaging.MessagingController;
import protocol.ContentFormat;

public class SendFileRequest extends SendMessageRequest {

    public SendFileRequest(MessagingController brandContext3, String brandId, String conversationId,
                           String eventId, String lastFileName, String correctedName) {
        super(brandContext3, brandId, conversationId, eventId, lastFileName, correctedName);
        this.setContentType(ContentFormat.hosted_file);
    }

    @Override public String getRequestName() {
        return "SendFileRequest";
    }

    public void setUploadParams(String url, String brandId2, String cn, String an) {
        this.content = new HostedFileContent(url, brandId2, cn, an);
    }
}
