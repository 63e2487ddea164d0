// Stand-in for the chat SDK's command that sends a document from the device as the consumer's file
// message (the SDK class is not in the project; the SDK is not served by any registry), written
// from document.UploadDocumentTask's call: a SendFileCommand whose message is a consumer document;
// the thumbnail's MIME type is the one that its preview was encoded in.
package app.command;

import app.ams.ChatMessage;
import app.concurrency.MaskedMessage;
import messaging.MessagingController;

public class DeviceInfo extends SendFileCommand {

    protected final String thumbnailMimeType;

    public DeviceInfo(MessagingController session, String conversationId, String dialogId, String contentType,
                      String thumbnailPath, String localFilePath, String filePart, MaskedMessage channel,
                      String thumbnailMimeType) {
        super(session, conversationId, dialogId, contentType, thumbnailPath, localFilePath, filePart, channel);
        this.thumbnailMimeType = thumbnailMimeType;
    }

    @Override
    public ChatMessage.ConsumerType getMessageType(MaskedMessage channel) {
        return ChatMessage.ConsumerType.CONSUMER_DOCUMENT;
    }
}
