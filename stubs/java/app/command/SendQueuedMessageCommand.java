// Stand-in for the chat SDK's command that sends a document attached from a remote folder as the
// consumer's file message (the SDK class is not in the project; the SDK is not served by any
// registry), written from document.UploadDocumentTask's call: a document message (DeviceInfo) that
// also names the folder that the file came from and when it was last changed.
package app.command;

import app.concurrency.MaskedMessage;
import messaging.MessagingController;

public class SendQueuedMessageCommand extends DeviceInfo {

    protected final String remoteFolder;
    protected final long lastModified;

    public SendQueuedMessageCommand(MessagingController session, String conversationId, String dialogId, String contentType,
                                    String thumbnailPath, String localFilePath, String filePart, MaskedMessage channel,
                                    String thumbnailMimeType, String remoteFolder, long lastModified) {
        super(session, conversationId, dialogId, contentType, thumbnailPath, localFilePath, filePart, channel, thumbnailMimeType);
        this.remoteFolder = remoteFolder;
        this.lastModified = lastModified;
    }
}
