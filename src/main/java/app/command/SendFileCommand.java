/*
 * Stores an outgoing file message, plus a linked file record, in the local database and sends it
 * as a file-upload request, choosing the dialog from the state of the active dialog.
 * addMessageToDbAndSend writes the message row. Its insert callback adds the file item, records
 * rowId and tells the Listener. Later steps (state changes, moving the message to another dialog
 * id, failMessage) all act on that rowId. When the active dialog is missing or closed, temporary
 * dialog and conversation records stand in for it, and a queued dialog triggers a new-conversation
 * request. createSendable packs the file name, caption and data URI given to setFileInfo, and
 * publishSend routes the request through encrypted storage when setEncryption enabled it.
 */
package app.command;

import androidx.annotation.NonNull;

import app.ams.ChatMessage;
import app.ams.Conversation;
import app.ams.ConversationRequestData;
import app.ams.Dialog2;
import app.ams.FileItem;
import app.concurrency.IdGenerator;
import app.concurrency.MaskedMessage;
import app.concurrency.Version;
import app.database.DataBaseCommand;
import app.logging2.EvdeDexLog;
import app.messaging3.NewConversationRequest;
import app.messaging3.SendFileRequest;
import app.messaging3.SendMessageRequest;
import app.socket.RequestDispatcher;
import app.socket.SocketRequest;
import messaging.MessagingController;
import messaging.MessagingFacade;
import app.messaging4.MessagingState;
import protocol.ContentFormat;
import storage.StorageSendTask;
import storage.StorageTarget;
import survey.ConversationState;
import survey.ConversationStatus;
import errors.ErrorCode;

public abstract class SendFileCommand extends SendMessageCommand {

    /**
     * Stays -1 until the insert callback stores the real row id. failMessage tests for -1 to know
     * whether a message row exists.
     */
    private long rowId = -1;
    private final String thumbnailPath;
    private final String localFilePath;
    private final String serverPath;
    private String ownerId;
    private String fileName;
    private String caption;
    private String dataUri;
    private final String contentType;

    /**
     * encryptionKey and encrypted are set only through setEncryption and are read only by
     * publishSend.
     */
    private StorageTarget encryptionKey;
    private boolean encrypted;
    private Listener listener;

    public void addFileMessageToDb() {
        try {
            EvdeDexLog.instance.debug("SendFileCommand", "addMessageToDB");

            // resolveDialogId runs before the branch, so its side effects (setting profileId and
            // possibly creating temporary dialog and conversation records) happen on both paths.
            String dialogIdToUse = resolveDialogId();

            EvdeDexLog.instance.debug("SendFileCommand", "addMessageToDB File! - dialogId = " + dialogIdToUse);
            MessagingState socketState = session.getSocketState();

            // The offline path needs all three conditions: the socket state is paused,
            // shouldSendOnline holds, and the socket is not active. It then loads or creates a
            // dialog through a database task, and sendOffline receives the result.
            if (socketState.isPaused() && shouldSendOnline() && !socketState.isActive()) {
                DataBaseCommand<Dialog2> getDialog = session.getSocketState().createConversationTask();
                getDialog.setResultCallback(this::sendOffline);
                getDialog.execute();
            } else {
                addMessageToDbAndSend(dialogIdToUse, channel, ChatMessage.Origin.QUEUED);
            }
        } catch (Exception e) {
            EvdeDexLog.instance.error("SendFileCommand", ErrorCode.ERR_000000AA, "Exception while adding message to database or sending it.", e);
        }
    }

    private void updateTimestamps() {
        // A single now() value is used, so the temporary conversation and the temporary dialog get
        // the same timestamp.
        long now = SocketRequest.now();
        setDialogTime(now);
        setConversationTime(now);
    }

    private void setDialogTime(long now) {
        session.conversationsManager.createTempConversation(conversationId, dialogId, now);
    }

    private void setConversationTime(long now) {
        session.dialogsManager.createTempDialog(conversationId, dialogId, now);
    }

    /**
     * Marks the stored file message as failed and closes a queued conversation or dialog.
     */
    public void failMessage() {
        EvdeDexLog.instance.warning("SendFileCommand", "failMessage: upload file failed");
        // With rowId still -1, no message row was inserted, so only the conversation and dialog
        // cleanup below runs.
        if (rowId != -1) {
            EvdeDexLog.instance.debug("SendFileCommand", "failMessage: setting message (rowId: " + rowId + ") to error");
            session.formsController.updateMessageState(rowId, ChatMessage.Origin.ERROR);
        }
        
        Conversation conversation = session.conversationsManager.getActiveConversation(conversationId);

        // Only a QUEUED conversation is closed here. The failure request uses the fixed owner id
        // "TEMP_CONVERSATION", with dialogId as brandId and conversationId as conversationKey.
        if (conversation != null && conversation.getState() == ConversationState.QUEUED) {
            EvdeDexLog.instance.debug("SendFileCommand", "failMessage: conversation " + conversation.getConversationId() + " is queued. Close it");
            ConversationRequestData request = new ConversationRequestData();
            request.ownerId = "TEMP_CONVERSATION";
            request.brandId = dialogId;
            request.conversationKey = conversationId;
            session.conversationsManager.updateConversationOnRequestFailure(request, false).execute();
        }


        Dialog2 dialog = session.dialogsManager.getActiveDialog();
        if (dialog != null){
            // The dialog gets the same failure request as the conversation above, and again only
            // when it is QUEUED.
            if (dialog.getState() == ConversationStatus.QUEUED) {
                ConversationRequestData request = new ConversationRequestData();
                request.ownerId = "TEMP_CONVERSATION";
                request.brandId = dialogId;
                request.conversationKey = conversationId;
                session.dialogsManager.updateDialogOnRequestFailure(request, false).execute();
            }
        }
    }

    private void sendOffline(Dialog2 dialog) {
        String targetDialogId;
        // Without a dialog from the database task, the message is filed under the fixed id
        // "OFFLINE_DIALOG".
        if (dialog == null) {
            targetDialogId = "OFFLINE_DIALOG";
        } else {
            targetDialogId = dialog.getDialogId();
            // First offline message for this dialog: add metadata
            if (dialog.getLastServerSequence() == -1) {
                EvdeDexLog.instance.debug("SendFileCommand", "Adding metadata for offline message.");
                addWelcomeMetadata(dialogId);

                // Raising the sequence from -1 to 0 means a later offline message on the same
                // Dialog2 object skips the metadata step.
                dialog.setLastServerSequence(dialog.getLastServerSequence() + 1);
            }
        }

        addMessageToDbAndSend(targetDialogId, channel, ChatMessage.Origin.OFFLINE);
    }

    private void onMessageCreated(ChatMessage messageRecord) {
        trackPendingMessage(messageRecord);
    }

    private void onMessageInserted(ChatMessage.Origin origin, Long rowId_) {
        // A row id of -1 from addMessage means an existing row was updated, not inserted, so no
        // file record is added and rowId keeps its old value.
        if (rowId_ == -1) {
            EvdeDexLog.instance.debug("SendFileCommand", "onResult: message was updated on DB (and not inserted). No need to add the file to DB");
            return;
        }

        EvdeDexLog.instance.debug("SendFileCommand", "addMessageToDBAndSend,  MessagingChatMessage was added. row id: " + rowId_ + ". "
            + "Adding fileMessage to db.");
        FileItem fileItem = new FileItem(thumbnailPath, serverPath, localFilePath, null, rowId_);
        // produce() returns the stored file's row id, which is cast to long and then used to link
        // the message to its file.
        long fileRowId = (long) MessagingFacade.getInstance().getManager().cacheManager.addFile(rowId_, fileItem).produce();

        // rowId is set only after the file record exists. From here on, failMessage,
        // markMessageError, markMessagePending and updateMessageDialogId act on this row.
        rowId = rowId_;

        EvdeDexLog.instance.debug("SendFileCommand", "addMessageToDBAndSend, fileMessage was added to db. Thumbnail path: " + thumbnailPath + ", "
            + "local file path: " + localFilePath);

        session.formsController.updateFileMessage(rowId_, fileRowId).produce();

        // Notify the listener that the file message was stored
        if (listener != null) {
            // The isOffline flag is true only when the message was stored with the OFFLINE origin,
            // as sendOffline does.
            listener.onFileMessageAdded(rowId, fileRowId, origin.equals(ChatMessage.Origin.OFFLINE));
        }
    }

    private void onDialogUpdated(Void result) {
        EvdeDexLog.instance.info("SendFileCommand", "Finished updating file message ( dialog ID and new time ) ");

        if (listener != null) {
            // This callback is the last step of startProcessing, so the Listener's onFinished
            // follows the dialog-id update.
            listener.onFinished();
        }
    }

    private void markMessageError() {
        EvdeDexLog.instance.info("SendFileCommand", "Changing message state to Error.");
        session.formsController.updateMessageState(rowId, ChatMessage.Origin.ERROR);
    }

    private void markMessagePending() {
        EvdeDexLog.instance.info("SendFileCommand", "Changing message state to pending.. waiting to be send...");
        session.formsController.updateMessageState(rowId, ChatMessage.Origin.PENDING);
    }

    /**
     * twr comes from the queued dialog's request id, as passed by execute.
     */
    private void createConversationAndSend(String tempConversationId, String oldDialogId, long twr) {
        EvdeDexLog.instance.info("SendFileCommand", "Sending request to create new conversation. conversation id = " + tempConversationId);

        NewConversationRequest newConversationRequest = createConversation(tempConversationId, oldDialogId, twr);

        // Both local states move to PENDING before the request is dispatched.
        session.conversationsManager.updateConversationState(conversationId, tempConversationId, ConversationState.PENDING);

        // update the state of the dialog to pending.
        session.dialogsManager.updateDialogState(oldDialogId, ConversationStatus.PENDING);

        RequestDispatcher.getInstance().send(newConversationRequest);
    }

    public abstract ChatMessage.ConsumerType getMessageType(MaskedMessage channel);

    public SendFileCommand(MessagingController sessionInfo, String conversationId, String dialogId,
                              String contentType, String thumbnailPath, String localFilePath, String filePart, MaskedMessage channel) {
        super(sessionInfo, conversationId, dialogId, channel);
        this.contentType = contentType;
        this.thumbnailPath = thumbnailPath;
        this.localFilePath = localFilePath;
        // channel is passed to the superclass and then assigned again here. The owner id used for
        // the upload comes from the channel's server message.
        this.channel = channel;
        this.ownerId = channel.getServerMessage();
        this.serverPath = filePart;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The stored message is moved to the brand's current dialog before its file is uploaded; the
     * listener's onFinished follows.
     */
    public void startProcessing() {
        updateMessageDialogId();
    }

    /** The file's path in the service's storage, once setFileInfo has named it; null before. */
    public String getUrl() {
        return fileName;
    }

    public void setFileInfo(String fileName, String caption, String base64Content) {
        this.fileName = fileName;
        this.caption = caption;
        // For contentType "image/png" and base64Content "AAAA" this gives
        // "data:image/png;base64,AAAA". Until this method runs, fileName, caption and dataUri stay
        // null.
        this.dataUri = "data:" + contentType + ";base64," + base64Content;

    }

    public void setEncryption(boolean encrypted, StorageTarget encryptionKey) {
        this.encrypted = encrypted;
        this.encryptionKey = encryptionKey;
    }

    public void updateMessageDialogId() {
        EvdeDexLog.instance.info("SendFileCommand", "update Message dialog ID");

        // resolveDialogId may return the placeholder "TEMP_DIALOG" rather than a real dialog id.
        String updatedDialogId = resolveDialogId();

        EvdeDexLog.instance.info("SendFileCommand", "update Message dialog ID - updating file message: " + rowId + " with new dialog id = " + updatedDialogId);

        // This needs rowId from the insert callback; the callback then passes control to
        // onDialogUpdated.
        session.formsController.updateMessageDialogId(rowId, updatedDialogId).setResultCallback(this::onDialogUpdated).execute();
    }

    private String resolveDialogId() {
        Dialog2 dialog = session.dialogsManager.getActiveDialog();
        // profileId is refreshed from the consumer id of this conversation each time a dialog id
        // is resolved.
        profileId = session.dataManager.getConsumerId(this.conversationId);
        // There are three outcomes. With no active dialog, new temporary records are timestamped
        // and "TEMP_DIALOG" is returned. A dialog that is not CLOSE gives its own id. A CLOSE
        // dialog causes a temporary conversation to be created and published, and again
        // "TEMP_DIALOG" is returned.
        if (dialog == null) {
            EvdeDexLog.instance.info("SendFileCommand",
                "updateMessageWithCurrentDialog: creating new temp dialog and conversation, there is no open one.");
            updateTimestamps();
            return "TEMP_DIALOG";
        } else if (dialog.getState() != ConversationStatus.CLOSE) {
            String tempDialogId = dialog.getDialogId();
            EvdeDexLog.instance.info("SendFileCommand",
                "updateMessageWithCurrentDialog: getting current dialog ID: " + tempDialogId + ", state: " + dialog.getState());
            return tempDialogId;
        } else {
            EvdeDexLog.instance.info("SendFileCommand",
                "updateMessageWithCurrentDialog: creating new temp dialog and conversation, they are closed.");
            publish(createTempConversationAndStore()); // Create the dialog and conversation and send
            return "TEMP_DIALOG";
        }
    }

    @Override
    public void execute() {
        EvdeDexLog.instance.info("SendFileCommand", "Sending file message. creating new conversation if there is no open one.");
        String tempConversationId;
        profileId = session.dataManager.getConsumerId(this.conversationId);
        Dialog2 dialog = session.dialogsManager.getActiveDialog();
        profileId = session.dataManager.getConsumerId(this.conversationId);
        // With no active dialog, the message is stored as QUEUED under "TEMP_DIALOG" before the
        // temporary conversation is created and published.
        if (dialog == null) {
            EvdeDexLog.instance.error("SendFileCommand", ErrorCode.ERR_000000AF, "SHOULD NEVER HAPPEN!!");
            tempConversationId = "TEMP_DIALOG";
            addMessageToDbAndSend(tempConversationId, channel, ChatMessage.Origin.QUEUED);
            publish(createTempConversationAndStore());
        } else {
            EvdeDexLog.instance.info("SendFileCommand", "checking current dialog, state - " + dialog.getState());

            // States not listed in this switch fall through with no state change, and
            // sendIfDialogOpen still runs afterwards.
            switch (dialog.getState()) {
                case OPEN:
                case PENDING:
                    //open dialog
                    EvdeDexLog.instance.info("SendFileCommand", "Dialog is open/pending. Sending message");
                    markMessagePending();
                    break;
                case CLOSE:
                    EvdeDexLog.instance.info("SendFileCommand", "Dialog is closed. Fail the file message");
                    markMessageError();
                    break;
                case QUEUED:
                    EvdeDexLog.instance.info("SendFileCommand", "Dialog is queued and waiting to be created...");
                    markMessagePending();
                    // A queued dialog is sent as a new-conversation request made from its own
                    // conversation id, dialog id and request id, and the message is marked pending
                    // first.
                    createConversationAndSend(dialog.getConversationId(), dialog.getDialogId(), dialog.getRequestId());
                    addWelcomeMetadata(dialogId);
                    break;
            }
        }

        // Runs for every dialog state and for the no-dialog case.
        sendIfDialogOpen();
    }

    @Override
    public void addMessageToDbAndSend(String dialogId, MaskedMessage channel, ChatMessage.Origin messageOrigin) {
        // Each call draws a fresh event id, so a second call on the same command stores a message
        // with a different event id.
        eventId = IdGenerator.next();

        EvdeDexLog.instance.debug("SendFileCommand", "addMessageToDBAndSend, createNewChatMessage, ContentType: " + contentType);
        ChatMessage messageRecord = createMessage(dialogId, channel, messageOrigin);

        // Set the content type that is used to build the File-Item
        messageRecord.setContentType(this.contentType);
        // The insert callback first tracks the message as pending and then attaches the file
        // record.
        session.formsController.addMessage(messageRecord, true)
                .setResultCallback(returnedRowId -> {
                    this.onMessageCreated(messageRecord);
                    onMessageInserted(messageOrigin, returnedRowId);
                })
                .execute();

        // The masked copy is a separate SYSTEM_MASKED message with the RECEIVED origin,
        // timestamped 1 ms after the file message and given the event id suffix "-mm".
        if (this.channel.isMasked()) { //adding system masked message

            ChatMessage messageRecord2 = new ChatMessage(messageRecord.getOriginatorId(), channel.getMaskedText(), messageRecord.getTimestamp() + 1, messageRecord.getDialogId(), eventId + "-mm", ChatMessage.ConsumerType.SYSTEM_MASKED, ChatMessage.Origin.RECEIVED, -3, ContentFormat.text_plain.getMimeType(), Version.NONE);
            session.formsController.addMessage(messageRecord2, true).execute();
        }
    }

    @NonNull
    @Override
    public SendMessageRequest createSendable(MessagingController sessionInfo, String conversationId, String dialogId, String eventId, String consumerId, String channel) {
        SendMessageRequest sendMessageRequest;

        SendFileRequest sendFileRequest = new SendFileRequest(sessionInfo, conversationId, dialogId, eventId, consumerId, channel);
        // The owner id comes from the channel at construction; fileName, caption and dataUri come
        // from setFileInfo, so they are null if it was never called.
        sendFileRequest.setUploadParams(this.ownerId, fileName, caption, dataUri);
        sendFileRequest.setDeliveryStatusInfo(callback);
        sendMessageRequest = sendFileRequest;

        return sendMessageRequest;
    }

    @NonNull
    @Override
    public ChatMessage createMessage(String dialogId, MaskedMessage channel, ChatMessage.Origin messageOrigin) {
        // The originator id is the session's encrypted value of conversationId, the text is the
        // channel's database form, and the timestamp is the current wall-clock time in
        // milliseconds.
        return new ChatMessage(session.getEncryptedValue(conversationId), channel.getDbMessage(),
            System.currentTimeMillis(), dialogId, eventId, getMessageType(channel), messageOrigin, Version.NONE);
    }

    @Override
    public void publishSend(String tempDialogId, SendMessageRequest sendMessageRequest) {
        // The encrypted path hands the request to a StorageSendTask with the stored key and does
        // not use tempDialogId.
        if (encrypted) {
            new StorageSendTask(encryptionKey, sendMessageRequest).execute();
        } else {
            super.publishSend(tempDialogId, sendMessageRequest);
        }
    }

    /**
     * Callbacks for the owner of the command: onFileMessageAdded fires once the message and file
     * rows are linked, and onFinished fires after the dialog-id update.
     */
    public interface Listener {
        void onFinished();

        void onFileMessageAdded(long rowId, long fileRowId, boolean isOffline);
    }

}
