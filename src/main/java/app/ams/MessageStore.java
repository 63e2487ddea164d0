/*
 * Stores the chat's messages in the messages table and reports every change to one attached screen
 * listener. Server events arrive through addMultipleMessages, which turns each content event into
 * an insert, upsert or filtered update and each accept-status event into status writes. It applies
 * those statuses to the items it delivers, then encrypts and executes all the writes in one call.
 * Most public methods wrap a matching ...Sync method in a DataBaseCommand or pass it to
 * DataBaseExecutor, and the Sync methods report through activeListener(), which falls back to a
 * no-op listener. Welcome messages are rows with server sequence -4 or -5, first held under the
 * placeholder dialog KEY_WELCOME_DIALOG_ID and later moved into a real dialog with an event id
 * ending in "-wm". Quick replies, the user cache, the closed-dialog and last-timestamp caches and
 * the secure forms are fields that several of these paths share, partly under this object's
 * monitor.
 */
package app.ams;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import app.database.BaseDataStore;
import app.database.DataBaseCommand;
import app.database.DataBaseExecutor;

import app.core.AppContextHolder;
import app.core.Callback2;
import app.core.ConversationDateType;
import app.core.ConversationStatus;
import app.core.HistoryConfig;

import app.logging2.FlowTag;
import logging.Logger;

import app.messaging.command.ClearUnreadMessagesCountCommand;
import app.messaging.command.GetUnreadCountCommand;
import app.messaging.command.SendReadAckCommand;

import app.command.DeliveryStatusUpdateCommand;

import app.concurrency.IdGenerator;
import app.concurrency.ImageStorage;
import app.concurrency.MarkdownLinkDetector;
import app.concurrency.MaskedMessage;
import app.concurrency.Version;

import app.config2.RuntimeConfig;

import app.crypto3.EncryptionConfig;
import app.crypto3.MessageEncryption;
import app.crypto3.VersionTextCodec;

import app.messages2.OfflineMessagesRepository;
import app.messaging2.MessageTimeoutQueue;
import messaging3.InProgressUploadIdsProvider;
import messaging3.MessageLookupImpl;
import app.messaging4.EventStore;

import app.consumer.PreferenceStore;

import app.text.PatternHolder;
import app.timeout.MessageSender;

import chat.model.BaseMessage;
import chat.model.MessageAction;
import chat.sync.ServerMessage;

import db.operation.FilteredWriteOperation;
import tables.BlobTable;
import db.operation.InsertOperation;
import db.operation.UpsertOperation;
import db.operation.WriteOperation;

import errors.ErrorCode;

import events.ChatEvent;
import events.ContentEvent;
import events.FileEvent;
import events.FormInvitationEvent;
import events.FormSubmissionEvent;
import events.StructuredContentEvent;

import messaging.MessagingController;

import protocol.ContentFormat;
import model.DialogChannel;
import protocol.EventPayload;
import protocol.Participant;
import protocol.ParticipantRole;
import protocol.UserProfile;

import co.uk.Nationwide.Mobile.R;
import resources.MessageTypeFlag;

import survey.ConversationState;
import survey.DialogType;
import survey.ResponseStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageStore extends BaseDataStore implements ConversationStore {

    /**
     * Set to true in two cases: when removing the outbound placeholder leaves the table with no
     * other rows, or when an empty table belongs to a welcome dialog. addWelcomeMessageIfNeeded
     * reads and clears it once, when a listener attaches.
     */
    public boolean welcomePending = false;
    /**
     * Caches user profiles by originator id for getCachedDialogInfo. A lookup that returns null is
     * stored as null, and get() also returns null for it, so that id is looked up again on every
     * later call.
     */
    public Map<String, DialogInfo> dialogCache = new HashMap<>();
    public final MessagingController session;
    /**
     * The attached screen, set by attachListener and cleared by detachListener. Most code reads it
     * through activeListener(), but addFileMessage reads it directly and skips the notification
     * when it is null.
     */
    public MessageListener listener = null;
    /**
     * Receives the notifications while no listener is attached, so the senders never have to test
     * for null.
     */
    public MessageListener defaultListener = new NoOpMessageListener();
    /**
     * The newest quick replies taken from an agent message. getQuickReplies loads it lazily,
     * updateQuickReplies replaces it, each batch in addMultipleMessages saves it, and
     * resetQuickReplies clears it to null so the next read loads it again.
     */
    public QuickRepliesState quickReplies = null;
    /**
     * These two cache whether closed dialogs of the main and post-survey types exist. Once a cache
     * is true it stays true. While it is false, every call queries the table again.
     */
    public volatile boolean hasHistoryCache = false;
    public volatile boolean hasPostSurveyCache = false;
    /**
     * Long.MAX_VALUE means the newest timestamp has not been read yet. getLastMessageTimestamp
     * fills it once, and nothing in this class resets it afterwards.
     */
    public AtomicLong lastMessageTime = new AtomicLong(Long.MAX_VALUE);

    /**
     * Tracks the event ids of messages that were sent while offline. resendPendingMessagesSync
     * skips these ids, getChangedValues lets them take a newer server time, and
     * processOfflineMessages settles them once the server echoes them back.
     */
    public final EventStore offlineStore;
    /**
     * Reports two kinds of timeout: one for a whole brand, which stops that brand's session, and
     * one for a single published message, which marks that message as ERROR unless it was already
     * received or read.
     */
    public final MessageTimeoutQueue timeoutMonitor;
    /** Whether the last conversation change notification left every conversation and its messages up to date. */
    public volatile boolean syncComplete;

    /**
     * Holds the secure forms for this session, keyed by invitation id. addMultipleMessages
     * registers an invitation here and, when a matching submission arrives, marks it submitted.
     */
    public final SessionState sessionState;
    /** The secure forms offered in this session, by invitation id (the session state's). */
    public final Map<String, Form> pendingForms;
    /** The session's forms, under the name that the agent's form row finds them by. */
    public final SessionState dialogsManager;

    /**
     * Passes the name of the messages table to BaseDataStore, and getTable() then works against
     * that table. The monitors created here call back into this store, so they are built after
     * session is assigned.
     */
    public MessageStore(MessagingController session) {
        super("messages");
        this.session = session;
        // The repository's callbacks go through activeListener(), so a range reload or an event
        // removal that happens while no screen is attached goes to the no-op listener.
        offlineStore = new OfflineMessagesRepository(PreferenceStore.getInstance(),
                new MessageLookupImpl(session),
                new InProgressUploadIdsProvider(session),
                new OfflineMessagesRepository.OfflineMessagesListener() {
                    @Override
                    public void onTimeRangeLoaded(long from, long to) {
                        activeListener().onRangeChanged(from, to);
                    }

                    @Override
                    public void onEventRemoved(@NonNull String eventId) {
                        activeListener().onDialogCleared(eventId);
                    }
                });
        timeoutMonitor = new MessageTimeoutQueue(new MessageSender() {
            @Override
            public void onTimeoutReceived(String brandId) {
                // A timeout for the whole brand stops that brand in the messaging session and is
                // logged as an error. No message rows are changed here.
                session.stopBrand(brandId);
                Logger.instance.error("AmsMessages", ErrorCode.ERR_00000076, "on message timeout received");
            }

            @Override
            public void onPublishTimeout(String brandId, String eventId, String dialogId) {
                // Reads the row asynchronously, then decides in onPublishMessageTimeout whether
                // the message still needs to be failed.
                getMessageByEventId(eventId).setResultCallback(chatMessage -> onPublishMessageTimeout(eventId, chatMessage)).execute();
            }

            public final void onPublishMessageTimeout(String eventId, ChatMessage chatMessage) {
                if (chatMessage != null) {
                    Logger.instance.info("AmsMessages", "onPublishMessageTimeout: \ngetMessageByEventId = " + eventId + "\n" + "message: = " + chatMessage.getText() + "\nstate = " + chatMessage.getStatus());
                    // A message that the other side already accepted or read keeps its status. Any
                    // other status is announced through notifyBotType and then set to ERROR on the
                    // database side.
                    if (chatMessage.getStatus() != ChatMessage.Origin.RECEIVED && chatMessage.getStatus() != ChatMessage.Origin.READ) {
                        notifyBotType(chatMessage);
                        updateStatusAsync(eventId, ChatMessage.Origin.ERROR);
                        Logger.instance.error("AmsMessages", ErrorCode.ERR_00000077, "on update message timeout");
                    }
                } else {
                    // With no row for the event id, the ERROR update is still queued. It matches
                    // nothing, and the notification that follows finds no row.
                    updateStatusAsync(eventId, ChatMessage.Origin.ERROR);
                    Logger.instance.error("AmsMessages", ErrorCode.ERR_00000077, "on update message timeout");
                }
            }
        });
        // pendingForms and dialogsManager both read from this same SessionState, so a form added
        // through either one is visible through the other.
        sessionState = new SessionState();
        pendingForms = sessionState.forms;
        dialogsManager = sessionState;
    }

    /**
     * getTimestampForWelcomeMessage and updateMessagesDialogIdSync both lock on this object, so
     * the welcome timestamp is never computed while dialog ids are being rewritten.
     */
    public final Object dbLock = new Object();

    /**
     * Brings the in-memory status of consumer messages up to the statuses just received, matching
     * each update to its own dialog. An item qualifies when its sequence is in the update's set or
     * at or below getThreshold(). Example: an update with sequences {7, 9} has threshold 9, so
     * sequence 8 also qualifies.
     */
    public static void applyStatusRules(List<ChatItem> list, List<StatusUpdate> updates) {
        for (ChatItem item : list) {
            if (!ChatMessage.ConsumerType.isConsumer(item.getMessage().getType())) continue;
            for (StatusUpdate update : updates) {
                if (!Objects.equals(item.getMessage().getDialogId(), update.getDialogId()))
                    continue;
                int serverSequence = item.getMessage().getServerSequence();
                // if consumer's sequence is greater than the event sequence that is confirmed,
                // then we don't change message's status
                if (update.getSequences().contains(item.getMessage().getServerSequence()) || serverSequence <= update.getThreshold()) {
                    // A status is only raised. An update whose state ordinal is equal to or lower
                    // than the current one leaves the item unchanged, so applying a lower state
                    // after a higher one does nothing.
                    if (item.getMessage().getStatus().ordinal() < update.getState().ordinal()) {
                        item.getMessage().setStatus(update.getState());
                    }
                }
            }
        }
    }

    /**
     * Returns true for a message from a controller when its metadata is null, or when its first
     * metadata entry is an object whose messageType is not YOU_ARE_CONNECTED_TO. A first entry
     * that is not an object gives false, and null content gives false. The batch loop records the
     * sequences of these messages so that the accept events answering them are not counted.
     */
    public static boolean isConnectNotice(ServerMessage content) {
        return content != null && ParticipantRole.Kind.CONTROLLER.equals(content.originatorMetadata.role) &&
               (content.metadata == null || (content.metadata.optJSONObject(0) != null && !"YOU_ARE_CONNECTED_TO".equals(content.metadata.optJSONObject(0).optString("messageType"))));
    }

    /**
     * The argument order must match the placeholders in buildPendingMessagesWhere: brand_id, then
     * the dialog state, then the excluded upload row ids, one argument each. Those are present only
     * when that clause was added, and both sides use the same emptiness test.
     */
    private String[] buildSelectionArgs(String brandId, String uploadingRowIds, String state) {
        if (!TextUtils.isEmpty(uploadingRowIds)) {
            List<String> args = new ArrayList<>(Arrays.asList(brandId, state));
            // Each id is trimmed, so "12, 15" gives the arguments brandId, state, "12", "15",
            // which match the two id placeholders that buildPendingMessagesWhere writes for the
            // same string.
            for (String rowId : uploadingRowIds.split(",")) {
                args.add(rowId.trim());
            }
            return args.toArray(new String[0]);
        }
        return new String[]{brandId, state};
    }

    /**
     * Builds a message from a full messages-table row. Type and status are stored as enum
     * ordinals, so reordering ChatMessage.ConsumerType or ChatMessage.Origin changes the meaning
     * of every stored row. An ordinal outside the enum throws. Text and metadata are decoded
     * according to the row's own encryptVer.
     */
    public static ChatMessage readMessage(Cursor cursor) {
        long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
        // The chat's joined queries name the message's version message_encryptVer, and the one
        // with files names it so only.
        int versionIndex = cursor.getColumnIndex("encryptVer");
        Version encryptVer = Version.fromIndex(cursor.getInt(versionIndex != -1 ? versionIndex : cursor.getColumnIndex("message_encryptVer")));
        ChatMessage message = new ChatMessage(cursor.getString(cursor.getColumnIndex("originatorId")),
                VersionTextCodec.decodeForVersion1(encryptVer, cursor.getString(cursor.getColumnIndex("text"))),
                cursor.getLong(cursor.getColumnIndex("timeStamp")),
                cursor.getString(cursor.getColumnIndex("dialogId")),
                cursor.getString(cursor.getColumnIndex("eventId")),
                ChatMessage.ConsumerType.values()[cursor.getInt(cursor.getColumnIndex("type"))],
                ChatMessage.Origin.values()[cursor.getInt(cursor.getColumnIndex("status"))],
                cursor.getInt(cursor.getColumnIndex("serverSequence")),
                cursor.getString(cursor.getColumnIndex("contentType")), encryptVer);
        message.setRowId(rowId);
        // The chat's joined query (buildMessagesQuery) selects no metadata.
        int metadataIndex = cursor.getColumnIndex("metadata");
        message.setMetadata(metadataIndex == -1 ? null : VersionTextCodec.decodeForVersion1(encryptVer, cursor.getString(metadataIndex)));
        return message;
    }

    /**
     * A row of buildMessagesQuery or buildMessagesWithFilesQuery as the chat shows it: the message
     * with its sender's picture and nickname from the users table and, from the second, its file.
     */
    public static ChatItem readItem(Cursor cursor) {
        ChatMessage message = readMessage(cursor);
        FileItem file = null;
        int fileIndex = cursor.getColumnIndex("file_row_id");
        // file_row_id exists only in buildMessagesWithFilesQuery. Even there, the left join leaves
        // it null for a message without a file, and such a row gets no FileItem.
        if (fileIndex != -1 && !cursor.isNull(fileIndex)) {
            // The inner FileItem links the file to the message's row id. The outer copy adds the
            // file's own row id taken from the file_row_id column.
            file = new FileItem(new FileItem(cursor.getString(cursor.getColumnIndex("preview")),
                    cursor.getString(cursor.getColumnIndex("fileType")), cursor.getString(cursor.getColumnIndex("localUrl")),
                    cursor.getString(cursor.getColumnIndex("swiftPath")), message.getRowId()), cursor.getLong(fileIndex));
            // The loadStatus column holds an ordinal of BlobTable.PreviewResult, so that enum's
            // order must stay stable for stored rows to read back correctly.
            file.setLoadStatus(BlobTable.PreviewResult.values()[cursor.getInt(cursor.getColumnIndex("loadStatus"))]);
        }
        ChatItem item = new ChatItem(message, cursor.getString(cursor.getColumnIndex("profileImage")), file);
        item.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
        return item;
    }

    /**
     * For an empty id this returns null instead of a command, so callers must check for null
     * before calling setResultCallback or execute.
     */
    public DataBaseCommand<ChatMessage> getMessageByEventId(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            Logger.instance.warn("AmsMessages", "getMessageByEventId - eventId is empty");
            return null;
        }
        return new DataBaseCommand<>(() -> getMessageByEventIdSync(eventId));
    }

    /**
     * Moves a welcome row from the placeholder dialog into dialogId, but only while that dialog is
     * OPEN. The update matches on row id, sequence and the placeholder dialog, so a row that was
     * already moved does not match again. After a successful update, the in-memory message is
     * changed to match the row and the screen is told about it.
     */
    public final void updateTempWelcomeDialogId(String dialogId, long timestamp, int sequence, ChatMessage message) {
        // produce() runs the dialog lookup at once and returns its result. A dialog that is not
        // found gives null, and then nothing is updated.
        Dialog2 dialog = (Dialog2) session.conversationsManager.getDialogById(dialogId).produce();
        if (message != null && dialog != null && survey.ConversationStatus.OPEN == dialog.getState()) {
            try {
                ContentValues values = new ContentValues();
                // The new event id follows the welcome pattern dialogId + "-wm" used by
                // addWelcomeMessageToDb, hasWelcomeMessage and buildWelcomeTimestampOperation.
                values.put("eventId", dialogId + "-wm");
                values.put("dialogId", dialogId);
                // A timestamp of zero or less, as passed by the call for the proactive (-5) row,
                // keeps the row's current time.
                if (timestamp > 0L) {
                    values.put("timeStamp", Long.valueOf(timestamp));
                }
                String[] args = {String.valueOf(message.getRowId()), String.valueOf(sequence), "KEY_WELCOME_DIALOG_ID"};
                int updatedRows = getTable().update(values, "_id=? AND serverSequence=? AND dialogId=?", args);
                Logger.instance.debug("AmsMessages", "updateTempDialogIds , updatedRows = " + updatedRows);
                if (updatedRows > 0) {
                    message.setDialogId(dialogId);
                    message.setEventId(dialogId + "-wm");
                    if (timestamp > 0L) {
                        message.setTimeStamp(timestamp);
                    }
                    // A sequence of -4 marks the welcome message and gets the welcome-specific
                    // callback. Other sequences, such as -5, are reported as an ordinary message
                    // update.
                    if (message.getServerSequence() == -4) {
                        activeListener().onWelcomeMessageChanged(createChatItem(message.getRowId(), message, -1L));
                        return;
                    }
                    activeListener().onMessageUpdated(createChatItem(message.getRowId(), message, -1L));
                    return;
                }
            } catch (Exception e) {
                Logger.instance.error("AmsMessages", ErrorCode.ERR_00000152,
                        "updateTempDialogId: Failed to update TEP WELCOME_DIALOG_ID with conversation dialogId: " + e);
            }
        }
    }

    /**
     * Returns null when no row has this _id. The cursor is closed in every case.
     */
    @Nullable
    public final ChatMessage getMessageByRowId(long rowId) {
        Cursor cursor = getTable().query(null, "_id = ?", new String[]{String.valueOf(rowId)}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return readMessage(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    @Nullable
    public ArrayList<ChatItem> loadMessagesSync(QueryType type, String id, int limit, long to, long from) {
        Logger.instance.debug("AmsMessages", "Loading " + limit + " messages by " + type);
        Cursor cursor;
        switch (type) {
            case TargetId:
                cursor = queryByTargetId(id, limit, to, from);
                break;
            case ConversationId:
                cursor = queryByConversationId(id, limit);
                break;
            case DialogId:
                cursor = queryByDialogId(id, limit);
                break;
            default:
                cursor = null;
                break;
        }
        String brandId = session.getBrandId();
        boolean maskingEnabled = session.accountRegistry.isMaskingEnabled(brandId);
        if (cursor != null) {
            ArrayList<ChatItem> items;
            try {
                items = new ArrayList<>(cursor.getCount());
                if (cursor.moveToFirst()) {
                    do {
                        ChatItem item = readItem(cursor);
                        // Masking needs both the account setting and the runtime flag. Each
                        // maskable row can then become two items: the masked text, and a system
                        // message that carries the text the user sees.
                        if (maskingEnabled && RuntimeConfig.getBoolean(R.bool.maskingEnabled)) {
                            items.addAll(splitMaskedMessage(brandId, item));
                        } else {
                            items.add(item);
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            return items;
        }
        return null;
    }

    @Override
    public DataBaseCommand<ArrayList<ChatItem>> loadMessages(QueryType type, String id, int limit, long to, long from) {
        return new DataBaseCommand<>(() -> loadMessagesSync(type, id, limit, to, from));
    }

    @Nullable
    public final ChatMessage getMessageByFileRowId(long fileRowId) {
        String query = buildMessagesQuery().append(" inner join files on ").append("files.relatedMessageRowID").append(" = ")
                .append("messages._id").append(" where files._id = ?").append(" LIMIT 1").toString();
        try (Cursor cursor = getTable().rawQueryArgs(query, fileRowId)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return readMessage(cursor);
        } catch (Exception e) {
            return null;
        }
    }

    public final void markClosedPendingMessagesAsError(String brandId) {
        DataBaseExecutor.executeCommand(() -> markClosedPendingMessagesAsErrorSync(brandId));
    }

    /**
     * Builds the joined select that readItem expects. The message's and the user's encryptVer are
     * aliased apart, and files._id is renamed file_row_id. Every join is a left join, so a message
     * with no dialog, user or file row is still returned. Callers append their own WHERE and ORDER
     * BY.
     */
    public final StringBuilder buildMessagesWithFilesQuery() {
        return new StringBuilder().append("select ").append("messages").append(".").append("_id").append(",")
                .append("messages").append(".").append("eventId").append(",").append("messages").append(".")
                .append("originatorId").append(",").append("messages").append(".").append("encryptVer").append(" AS ")
                .append("message_encryptVer").append(",").append("users").append(".").append("encryptVer")
                .append(" AS ").append("user_encryptVer").append(",").append("serverSequence").append(",")
                .append("dialogId").append(",").append("text").append(",").append("contentType").append(",")
                .append("type").append(",").append("status").append(",").append("timeStamp").append(",")
                .append("profileImage").append(",").append("nickname").append(",").append("files").append(".")
                .append("_id").append(" AS ").append("file_row_id").append(",").append("fileType").append(",")
                .append("localUrl").append(",").append("preview").append(",").append("loadStatus").append(",")
                .append("relatedMessageRowID").append(",").append("swiftPath").append(" from ").append("messages")
                .append(" left join ").append("dialogs").append(" on ").append("messages").append(".")
                .append("dialogId").append("=").append("dialogs").append(".").append("dialog_id").append(" left join ")
                .append("users").append(" on ").append("messages").append(".").append("originatorId").append("=")
                .append("users").append(".").append("originatorId").append(" left join ").append("files").append(" on ")
                .append("messages").append(".").append("_id").append("=").append("files").append(".")
                .append("relatedMessageRowID");
    }

    /**
     * Works on a copy, so the caller's item keeps its text. maskText returns two texts. When the
     * stored text comes back unchanged, only the copy is returned. Otherwise a system message
     * follows it. Types that are not maskable come back as a one-element list holding the original
     * item.
     */
    public final List<ChatItem> splitMaskedMessage(String brandId, ChatItem item) {
        if (ChatMessage.ConsumerType.isMaskable(item.getMessage().getType())) {
            ChatItem copy = new ChatItem(item);
            BaseMessage message = copy.getMessage();
            MaskedMessage maskedText = session.maskText(brandId, message.getText());
            message.setText(maskedText.getDbMessage());
            // The comparison is against the original item's text, because the copy's text was just
            // replaced.
            if (maskedText.getDbMessage().equals(item.getMessage().getText())) {
                return Arrays.asList(new ChatItem[]{copy});
            }
            return Arrays.asList(new ChatItem[]{copy, createMaskedSystemMessage(copy, maskedText.getMaskedText())});
        }
        return Arrays.asList(new ChatItem[]{item});
    }

    /**
     * Reads the field once, so a detachListener running between the null check and the return
     * cannot make this method return null.
     */
    public final MessageListener activeListener() {
        MessageListener listener = this.listener;
        if (listener != null) {
            return listener;
        }
        return defaultListener;
    }

    /**
     * Uses the same two switches as loadMessagesSync. With masking off, the same list instance is
     * returned, not a copy.
     */
    public final List<ChatItem> applyMasking(String brandId, List<ChatItem> items) {
        if (session.accountRegistry.isMaskingEnabled(brandId) && RuntimeConfig.getBoolean(R.bool.maskingEnabled)) {
            List<ChatItem> result = new ArrayList<>();
            for (ChatItem item : items) {
                result.addAll(splitMaskedMessage(brandId, item));
            }
            return result;
        }
        return items;
    }

    public EventStore getOfflineStore() {
        return offlineStore;
    }

    /**
     * Filters on the joined dialogs.dialog_id. A message with no dialogs row therefore has a null
     * dialog_id and is never returned. The channel test excludes dialogs of the QUARARA channel
     * type. Results are in ascending time order, so a limit keeps the earliest rows.
     */
    public final Cursor queryByConversationId(String conversationId, int limit) {
        ArrayList<Object> args = new ArrayList<>();
        args.add(conversationId);
        StringBuilder builder = buildMessagesQuery();
        builder.append(" WHERE ");
        builder.append("dialogs");
        builder.append(".");
        builder.append("dialog_id");
        builder.append(" = ? ");
        builder.append(" AND ");
        builder.append("(");
        builder.append("dialogs");
        builder.append(".");
        builder.append("channel_type");
        builder.append(" IS NOT ");
        builder.append(DialogChannel.Type.QUARARA.ordinal());
        builder.append(")");
        builder.append(" ORDER BY ");
        builder.append("timeStamp");
        // -1 means no LIMIT clause. Any other value, including 0, is bound as the row limit.
        if (limit != -1) {
            builder.append(" LIMIT ? ");
            args.add(Integer.valueOf(limit));
        }
        return getTable().rawQueryList(builder.toString(), args);
    }

    /**
     * Returns Long.MAX_VALUE for an empty list. In addMultipleMessages that makes an empty batch
     * count as newer than any stored message.
     */
    public final Long getOldestTimestamp(List<ChatItem> items) {
        long oldest = Long.MAX_VALUE;
        for (ChatItem item : items) {
            oldest = Math.min(oldest, item.getMessage().getTimeStamp());
        }
        return oldest;
    }

    /**
     * Unlike queryByConversationId, this matches messages.dialogId itself. A message without a
     * dialogs row has a null channel_type, and "NULL IS NOT n" is true in SQLite, so such messages
     * are still returned.
     */
    public final Cursor queryByDialogId(String dialogId, int limit) {
        ArrayList<Object> args = new ArrayList<>();
        args.add(dialogId);
        StringBuilder builder = buildMessagesQuery();
        builder.append(" WHERE ");
        builder.append("messages");
        builder.append(".");
        builder.append("dialogId");
        builder.append(" = ?");
        builder.append(" AND ");
        builder.append("(");
        builder.append("dialogs");
        builder.append(".");
        builder.append("channel_type");
        builder.append(" IS NOT ");
        builder.append(DialogChannel.Type.QUARARA.ordinal());
        builder.append(")");
        builder.append(" ORDER BY ");
        builder.append("timeStamp");
        if (limit != -1) {
            builder.append(" LIMIT ? ");
            args.add(Integer.valueOf(limit));
        }
        return getTable().rawQueryList(builder.toString(), args);
    }

    /**
     * Returns a where clause usable on the messages table: "_id in (subquery)" selects messages in
     * any of the given states whose dialog has the bound brand and state. Example: PENDING and
     * QUEUED with "3,5" give "(m.status=a or m.status=b)", two bound values, and "not in (?,?)",
     * where a and b are the state ordinals.
     */
    public final String buildPendingMessagesWhere(String uploadingRowIds, ChatMessage.Origin... states) {
        StringBuilder statusClause = new StringBuilder();
        // The states are written into the SQL as ordinals rather than bound, so a state list of
        // any length adds no arguments, and buildSelectionArgs does not have to know about them.
        for (ChatMessage.Origin state : states) {
            if (statusClause.length() != 0) {
                statusClause.append(" or ");
            }
            statusClause.append("m.");
            statusClause.append("status");
            statusClause.append("=");
            statusClause.append(state.ordinal());
        }
        StringBuilder builder = new StringBuilder();
        builder.append("_id");
        builder.append(" in (select m.");
        builder.append("_id");
        builder.append(" from ");
        builder.append("messages");
        builder.append(" m , ");
        builder.append("dialogs");
        builder.append(" c ");
        builder.append("where (");
        builder.append(statusClause);
        builder.append(") and c.");
        builder.append("brand_id");
        builder.append("=?");
        builder.append(" and c.");
        builder.append("state");
        builder.append("=?");
        builder.append(" and m.");
        builder.append("dialogId");
        builder.append("= c.");
        builder.append("dialog_id");
        // These placeholders need one argument per row id. buildSelectionArgs adds them under the
        // same emptiness test.
        if (!TextUtils.isEmpty(uploadingRowIds)) {
            Logger.instance.debug("AmsMessages",
                    "resendAllPendingMessages: There is upload images in progress, ignore these messages rowId: " + uploadingRowIds);
            builder.append(" and m.");
            builder.append("_id");
            builder.append(" not in (");
            // One placeholder per comma-separated entry, so "3,5" gives "?,?". The count comes
            // from the same split that buildSelectionArgs uses.
            builder.append(TextUtils.join(",", Collections.nCopies(uploadingRowIds.split(",").length, "?")));
            builder.append(")");
        }
        // The closing parenthesis ends the "_id in (" subquery that was opened above.
        String where = builder.append(")").toString();
        Logger.instance.debug("AmsMessages", "getPendingMessagesQuery: where clause: " + where);
        return where;
    }

    /**
     * Selects a brand's messages with their files, optionally bounded by time, where -1 means no
     * bound, and filtered by the history settings. The arguments are bound in the order brand, to,
     * from, limit, matching the placeholder order, because the state and date values are written
     * into the SQL directly.
     */
    public final Cursor queryByTargetId(String targetId, int limit, long to, long from) {
        ArrayList<Object> args = new ArrayList<>();
        StringBuilder builder = buildMessagesWithFilesQuery();
        builder.append(" WHERE ");
        builder.append("dialogs");
        builder.append(".");
        builder.append("brand_id");
        builder.append(" = ? ");
        args.add(targetId);
        if (to > -1L) {
            builder.append(" AND ");
            builder.append("timeStamp");
            builder.append(" <= ? ");
            args.add(Long.valueOf(to));
        }
        if (from > -1L) {
            builder.append(" AND ");
            builder.append("timeStamp");
            builder.append(" >= ? ");
            args.add(Long.valueOf(from));
        }
        HistoryConfig config = session.getHistoryConfig();
        // 86,400,000 ms is one day. maxDays of -1 gives a negative maxAge, which adds no state
        // filter under ALL and no date filter under CLOSE. Example: 7 days gives 604,800,000 ms,
        // and since is that much before now.
        long maxAge = config.getMaxDays() * 86400000L;
        ConversationStatus stateToDisplay = config.getStateToDisplay();
        ConversationDateType dateType = config.getDateType();
        Logger.instance.info("AmsMessages",
                "History control API params: \n ConversationsHistoryStateToDisplay: " + stateToDisplay.toString()
                + "\n ConversationHistoryMaxDaysDateType: " + dateType.toString() + "\n HistoryConversationsMaxDays: "
                + config.getMaxDays());
        long since = System.currentTimeMillis() - maxAge;
        // ALL keeps open and locked dialogs, and when maxDays is above 0 also keeps closed dialogs
        // inside the window. OPEN keeps open and locked dialogs only. CLOSE keeps closed dialogs,
        // dated when maxDays is above 0.
        switch (stateToDisplay) {
            case ALL:
                // With maxDays 0, maxAge is 0, so only open and locked dialogs pass under ALL. No
                // closed dialog is included.
                if (maxAge > -1L) {
                    builder.append(" AND ");
                    builder.append("(");
                    builder.append("(");
                    builder.append("dialogs");
                    builder.append(".");
                    builder.append("state");
                    builder.append(" = ");
                    builder.append(survey.ConversationStatus.OPEN.ordinal());
                    builder.append(" OR ");
                    builder.append("dialogs");
                    builder.append(".");
                    builder.append("state");
                    builder.append(" = ");
                    builder.append(survey.ConversationStatus.LOCKED.ordinal());
                    builder.append(")");
                    // Wraps the closed state and its date filter in one group, so that the OR only
                    // widens the open-or-locked clause before it.
                    if (maxAge > 0L) {
                        builder.append(" OR ");
                        builder.append("(");
                        builder.append("dialogs");
                        builder.append(".");
                        builder.append("state");
                        builder.append(" = ");
                        builder.append(survey.ConversationStatus.CLOSE.ordinal());
                        appendDateFilter(dateType, builder, since);
                        builder.append(")");
                    }
                    builder.append(")");
                }
                break;
            case OPEN: {
                builder.append(" AND ");
                builder.append("(");
                builder.append("dialogs");
                builder.append(".");
                builder.append("state");
                builder.append(" = ");
                builder.append(survey.ConversationStatus.OPEN.ordinal());
                builder.append(" OR ");
                builder.append("dialogs");
                builder.append(".");
                builder.append("state");
                builder.append(" = ");
                builder.append(survey.ConversationStatus.LOCKED.ordinal());
                builder.append(")");
                break;
            }
            case CLOSE: {
                // Closed-only history with 0 days can match nothing, so no query is run.
                // loadMessagesSync turns the null cursor into a null list.
                if (maxAge == 0L) {
                    return null;
                }
                if (maxAge > 0L) {
                    appendDateFilter(dateType, builder, since);
                }
                builder.append(" AND ");
                builder.append("dialogs");
                builder.append(".");
                builder.append("state");
                builder.append(" = ");
                builder.append(survey.ConversationStatus.CLOSE.ordinal());
                break;
            }
            default:
                break;
        }
        builder.append(" AND ");
        builder.append("(");
        builder.append("dialogs");
        builder.append(".");
        builder.append("channel_type");
        builder.append(" IS NOT ");
        builder.append(DialogChannel.Type.QUARARA.ordinal());
        builder.append(")");
        // The inner query takes the newest rows in descending order, and the outer query puts them
        // back in ascending order. Example: limit 20 over 100 matches returns the 20 newest,
        // oldest first. A limit of 0 or less returns every match.
        if (limit > 0) {
            args.add(Integer.valueOf(limit));
            StringBuilder inner = builder.append(" ORDER BY ").append("timeStamp").append(" DESC ")
                    .append(" LIMIT ? ");
            builder = new StringBuilder("Select * FROM ( ");
            builder.append(inner);
            builder.append(" ) ORDER BY ");
            builder.append("timeStamp");
            builder.append(" ASC ");
        } else {
            builder.append(" ORDER BY ");
            builder.append("timeStamp");
            builder.append(" ASC ");
        }
        return getTable().rawQueryList(builder.toString(), args);
    }

    @Override
    public DialogInfo getDialogInfo(String originatorId) {
        return (DialogInfo) session.dataManager.getUserById(originatorId).produce();
    }

    public void setSyncComplete(boolean syncComplete) {
        this.syncComplete = syncComplete;
    }

    public void notifyDialogInfoUpdated(DialogInfo info) {
        activeListener().onDialogInfoUpdated(info);
    }

    /**
     * Synchronized, so it cannot interleave with getQuickReplies or resetQuickReplies. Events of a
     * closed dialog and messages that are not from an agent leave the current quick replies
     * untouched.
     */
    public final synchronized void updateQuickReplies(String brandId, ServerMessage serverMessage, ChatMessage.ConsumerType type, String dialogId) {
        session.isDialogClosed(dialogId);
        if (session.isDialogClosed(dialogId)) {
            Logger.instance.debug("AmsMessages",
                    "getQuickRepliesFromEvent: conversation is closed, not adding QuickReplies message");
            return;
        }
        if (ChatMessage.ConsumerType.isAgent(type)) {
            // fromEvent can return null when the event carries no quick replies.
            QuickRepliesState newState = QuickRepliesState.fromEvent(brandId, serverMessage);
            Logger log = Logger.instance;
            log.debug("AmsMessages",
                    "getQuickRepliesFromEvent: Message is from agent, try to get QuickReplies string from event");
            QuickRepliesState current = this.quickReplies;
            // A null new state replaces the current one only when there is no current one. It
            // never removes quick replies that already exist.
            if (current == null || newState != null && newState.isNewerThan(current)) {
                log.debug("AmsMessages", FlowTag.QUICK_REPLIES,
                        new StringBuilder().append("QuickReplies message is newer than the current one. New one: ")
                        .append(newState != null ? newState.toString() : "null").toString());
                this.quickReplies = newState;
            }
        }
    }

    /**
     * Builds welcome metadata as {type, event} and stores it for the current brand through the
     * session. The text of structured content must be valid JSON. Otherwise the JSONException is
     * logged and nothing is stored.
     */
    public void prepareWelcomeMessageMetadata(ChatMessage message, @Nullable String quickRepliesJson) {
        Logger log = Logger.instance;
        log.debug("AmsMessages", "prepareWelcomeMessageMetadata");
        try {
            JSONObject metadata = new JSONObject();
            // A server sequence of -5 marks the proactive welcome. Every other sequence is written
            // as an ordinary WelcomeMessage.
            if (message.getServerSequence() == -5) {
                metadata.put("type", "Proactive");
            } else {
                metadata.put("type", "WelcomeMessage");
            }
            JSONObject event = new JSONObject();
            // For structured content the text itself becomes the event's content object. Other
            // types are wrapped as plain-text content events.
            if (message.getType() == ChatMessage.ConsumerType.AGENT_STRUCTURED_CONTENT) {
                event.put("type", "RichContentEvent");
                event.put("content", new JSONObject(message.getText()));
            } else {
                event.put("type", "ContentEvent");
                event.put("contentType", "text/plain");
                event.put("message", message.getText());
            }
            String brandId = session.getBrandId();
            JSONObject quickRepliesObject;
            // Quick replies passed in by the caller win. Without them, a non-proactive welcome
            // borrows the brand's saved quick replies when they are visible. A proactive welcome
            // never gets saved ones.
            if (quickRepliesJson != null && !StringsKt.isBlank(quickRepliesJson)) {
                quickRepliesObject = new JSONObject(quickRepliesJson);
            } else {
                int sequence = message.getServerSequence();
                quickRepliesObject = null;
                if (sequence != -5 && !TextUtils.isEmpty(brandId)) {
                    QuickRepliesState state = getQuickReplies(brandId);
                    if (state != null && state.isVisible()) {
                        quickRepliesObject = new JSONObject(state.getJson());
                        log.debug("AmsMessages", "welcomeMessage QuickReply is visible");
                    }
                }
            }
            if (quickRepliesObject != null) {
                event.put("quickReplies", quickRepliesObject);
            }
            metadata.put("event", event);
            session.setWelcomeMessageMetadata(metadata.toString(), brandId);
            return;
        } catch (JSONException e) {
            Logger.instance.error("AmsMessages", ErrorCode.ERR_0000016B, "Failed to prepare metadata of welcomeMessage", e);
            return;
        }
    }

    @NonNull
    public final ChatMessage.Origin toMessageState(ResponseStatus status) {
        switch (status) {
            case ACCEPT:
                return ChatMessage.Origin.RECEIVED;
            case READ:
            case ACTION:
                return ChatMessage.Origin.READ;
            case VIEWED:
                return ChatMessage.Origin.VIEWED;
            case SUBMITTED:
                return ChatMessage.Origin.SUBMITTED;
            case ERROR:
            case ABORTED:
                return ChatMessage.Origin.ERROR;
            // Any other status gives null. The AcceptStatusEvent branch logs that case and skips
            // the event.
            default:
                return null;
        }
    }

    public void notifyAllMessagesCleared(String brandId) {
        activeListener().onAllMessagesCleared(brandId);
    }

    /**
     * Returns null instead of a command for an empty id, as getMessageByEventId does.
     */
    public DataBaseCommand<Long> getRowIdByEventId(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            Logger.instance.warn("AmsMessages", "getRowIdByEventId - eventId is empty");
            return null;
        }
        return new DataBaseCommand<>(() -> getRowIdByEventIdSync(eventId));
    }

    public DataBaseCommand<Void> removeLastOutboundMessage() {
        return new DataBaseCommand<>(() -> removeLastOutboundMessageSync());
    }

    public DataBaseCommand<Boolean> removeTempWelcomeMessage() {
        return new DataBaseCommand<>(() -> removeTempWelcomeMessageSync());
    }

    /**
     * Keeps a welcome message from sorting after the dialog's first real message: the result is
     * the smaller of timestamp and that message's time minus 1. Example: 1000 against a first
     * message at 900 gives 899, and 800 stays 800. With no rows, or on any error, the timestamp is
     * returned unchanged.
     */
    public final long getTimestampForWelcomeMessage(String dialogId, long timestamp) {
        synchronized (dbLock) {
            Dialog2 activeDialog = session.conversationsManager.getActiveDialog();
            // When dialogId is the active dialog, rows still under "TEMP_DIALOG" also count as its
            // messages. The welcome rows with sequence -4 and -5 are always left out.
            String query = "SELECT timeStamp FROM messages WHERE (" + (activeDialog != null && dialogId.equals(activeDialog.getDialogId())
                    ? new StringBuilder().append("dialogId = ?").append(" OR dialogId = \"TEMP_DIALOG\"").toString()
                    : "dialogId = ?")
                    + ") AND serverSequence != -4 AND serverSequence != -5 ORDER BY timeStamp ASC LIMIT 1";
            try (Cursor cursor = getTable().rawQueryArgs(query, dialogId)) {
                long result;
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    long firstTimestamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
                    if (timestamp > firstTimestamp) {
                        result = firstTimestamp - 1L;
                    } else {
                        result = timestamp;
                    }
                } else {
                    result = timestamp;
                }
                timestamp = result;
            } catch (Exception e) {
                Logger.instance.exception("AmsMessages", "getTimestampForWelcomeMessage", e);
            }
        }
        return timestamp;
    }

    /**
     * Settles offline-sent messages that the server has now echoed back. Each consumer message
     * whose event id was pending is taken out of the set, its masked companion is moved behind it,
     * and the screen is told its new time. The ids that this batch did not contain go to
     * markEventsRead, and then the sequence range is reported.
     */
    public final void processOfflineMessages(boolean firstNotification, String dialogId, int fromSequence, int toSequence, List<ChatItem> items) {
        Set<String> pendingEventIds = offlineStore.getEventIds(session.getBrandId());
        for (ChatItem item : items) {
            ChatMessage message = item.getMessage();
            Logger.instance.debug("AmsMessages", "OfflineMessaging. Process offline message: " + message.getEventId());
            if (ChatMessage.ConsumerType.isConsumer(message.getType())) {
                String eventId = message.getEventId();
                long timestamp = message.getTimeStamp();
                if (pendingEventIds.contains(eventId)) {
                    pendingEventIds.remove(eventId);
                    // The masked companion row, with event id eventId + "-mm", is placed 1 ms
                    // after the message so that it still sorts directly behind it.
                    reorderMaskedMessage(eventId, 1L + timestamp);
                    activeListener().onMessageTimestampUpdated(eventId, timestamp);
                }
            }
        }
        // The set holds only the ids that were not found in this batch, because every matched id
        // was removed from it above.
        offlineStore.markEventsRead(session.getBrandId(), pendingEventIds);
        notifyMessagesRange(firstNotification, dialogId, fromSequence, toSequence);
    }

    /**
     * Returns 0 when the dialog has no row with that sequence. notifyMessagesRange then treats 0
     * as a timestamp.
     */
    public final long getTimestampBySequence(String dialogId, int sequence) {
        Cursor cursor = getTable().rawQueryArgs("SELECT timeStamp FROM messages WHERE dialogId =? AND serverSequence =? ", dialogId, sequence);
        long timestamp = 0L;
        if (cursor != null) {
            try {
                return cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndex("timeStamp")) : timestamp;
            } finally {
                cursor.close();
            }
        }
        return 0L;
    }

    public final Cursor queryLatestTimestamp() {
        return getTable().rawQueryArgs("SELECT timeStamp FROM messages ORDER BY timeStamp DESC LIMIT 1");
    }

    /**
     * Synchronized, so concurrent readers of dialogCache see each other's loads.
     */
    public final synchronized DialogInfo getCachedDialogInfo(String originatorId) {
        DialogInfo info = dialogCache.get(originatorId);
        // A missing entry and a cached null are treated the same way, so a user who cannot be
        // found is looked up again on every call.
        if (info == null) {
            DialogInfo loaded = (DialogInfo) session.dataManager.getUserById(originatorId).produce();
            dialogCache.put(originatorId, loaded);
            return loaded;
        }
        return info;
    }

    /**
     * The timeout is read from config in minutes. Pending messages in closed dialogs are handed to
     * the executor to be marked ERROR first, and the resend pass for open dialogs is handed over
     * after it.
     */
    public void resendAllPendingMessages(String brandId) {
        long timeoutMinutes = RuntimeConfig.getInteger(R.integer.resendTimeoutMinutes);
        markClosedPendingMessagesAsError(brandId);
        DataBaseExecutor.executeCommand(() -> resendPendingMessagesSync(brandId, timeoutMinutes));
    }

    /**
     * Joins the sequences with ", ", so {4, 7, 9} gives "4, 7, 9" and an empty array gives "".
     */
    public final String joinSequences(int[] sequences) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < sequences.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(sequences[i]);
        }
        return builder.toString();
    }

    public void sendReadAckOnMessages(String brandId, String targetId, String originatorId) {
        DataBaseExecutor.executeCommand(() -> sendReadAckSync(targetId, originatorId, brandId));
    }

    /**
     * Returns true only when a conversations row exists and is not yet processed. A missing row or
     * any error gives false, so the closed-dialog handling is skipped.
     */
    public final boolean shouldHandleClosedConversation(String conversationId) {
        try (Cursor cursor = queryConversation(conversationId)) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            boolean processed = new ConversationRecord(cursor).isProcessed();
            return !processed;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With the unread-count API switched on, the unread count is cleared through that API and no
     * read acknowledgement is sent from here.
     */
    public final void sendReadAckToPusherIfRequired(String conversationId, String dialogId, String brandId) {
        if (RuntimeConfig.getBoolean(R.bool.useUnreadCountApi)) {
            clearUnreadMessages(brandId);
            return;
        }
        try {
            // Fetches the unread counts and acknowledges this dialog only when the total count and
            // the dialog's own count are both above zero. Every failure is only logged.
            new GetUnreadCountCommand(session, brandId, null, null, new Callback2<Integer, Exception>() {
                @Override
                public void onError(Exception e) {
                    Logger.instance.error("AmsMessages", ErrorCode.ERR_00000081,
                            "sendReadAckToPusherIfRequired: Failed to fetch Unread Count Mapping. ", e);
                }

                @Override
                public void onSuccess(Integer count) {
                    // The per-dialog mapping is read from GetUnreadCountCommand after the total
                    // count arrives, and it can be null.
                    if (count.intValue() > 0) {
                        Map<String, Integer> mapping = GetUnreadCountCommand.getUnreadCountMapping();
                        if (mapping != null && !TextUtils.isEmpty(dialogId)) {
                            Integer unreadCount = mapping.get(dialogId);
                            if (unreadCount != null && unreadCount.intValue() > 0) {
                                new SendReadAckCommand(session, brandId, dialogId, conversationId, new Callback2<String, Exception>() {
                                    @Override
                                    public void onError(Exception e) {
                                        Logger.instance.error("AmsMessages", ErrorCode.ERR_00000080,
                                                "sendReadAckToPusherIfRequired: Failed to Clear Pusher unread count for dialogId: "
                                                + dialogId);
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        Logger.instance.debug("AmsMessages",
                                                "sendReadAckToPusherIfRequired: Cleared Pusher unread count for dialogId: "
                                                + dialogId);
                                    }
                                }).execute();
                            }
                        }
                    }
                }
            }).fetch();
            return;
        } catch (Exception e) {
            Logger.instance.error("AmsMessages", ErrorCode.ERR_00000082,
                    "sendReadAckToPusherIfRequired: Failed to send read acknowledgement to pusher. ", e);
            return;
        }
    }

    /** The form's status is kept and sent; a form that is not known (null) is only logged. */
    public void updateStatus(FormSubmission form, ResponseStatus status) {
        if (!(form instanceof Form)) {
            Logger.instance.warn("AmsMessages", "form not found!");
            return;
        }
        // The form's status is set only when a FormStatus.Status has the same name as the response
        // status. Without such a match the form keeps its status, but the response is still sent.
        for (FormStatus.Status known : FormStatus.Status.values()) {
            if (known.name().equals(status.name())) {
                ((Form) form).setStatus(known);
            }
        }
        sendFormStatus((Form) form, status);
    }

    /**
     * Sends the status for the form's own brand, dialog, conversation and sequence to that brand's
     * connection URL.
     */
    public void sendFormStatus(Form form, ResponseStatus status) {
        if (form == null) {
            Logger.instance.warn("AmsMessages", "form not found!");
            return;
        }
        new DeliveryStatusUpdateCommand(session.accountRegistry.getConnectionUrl(form.getBrandId()), form.getBrandId(), form.getDialogId(),
                form.getConversationId(), form.getSequence(), status).execute();
    }

    /**
     * Returns null instead of a command for an empty dialog id. The command itself yields true
     * only when the dialog holds a row with event id dialogId + "-rm".
     */
    public DataBaseCommand<Boolean> getResolveMessageForDialog(String dialogId) {
        if (TextUtils.isEmpty(dialogId)) {
            Logger.instance.warn("AmsMessages", "getResolveMessageForDialog - dialogId is empty");
            return null;
        }
        return new DataBaseCommand<>(() -> hasResolveMessageSync(dialogId));
    }

    /**
     * Adds a lower bound on the dialog's end or start time. Any other date type adds nothing.
     */
    public final void appendDateFilter(ConversationDateType dateType, StringBuilder builder, long since) {
        switch (dateType) {
            case endConversationDate: {
                builder.append(" AND ");
                builder.append("dialogs");
                builder.append(".");
                builder.append("end_timestamp");
                builder.append(" >= ");
                // since is written into the SQL as a number, so this filter adds no bound
                // argument.
                builder.append(since);
                return;
            }
            case startConversationDate: {
                builder.append(" AND ");
                builder.append("dialogs");
                builder.append(".");
                builder.append("start_timestamp");
                builder.append(" >= ");
                builder.append(since);
                return;
            }
            default:
                return;
        }
    }

    /**
     * True when the dialog already has a welcome row with sequence -4 or -5. Any error gives
     * false.
     */
    public final boolean hasWelcomeMessage(String dialogId) {
        try (Cursor cursor = getTable()
                .rawQueryArgs("SELECT EXISTS(SELECT * FROM messages WHERE dialogId = ?  AND (serverSequence = -4 OR serverSequence = -5))",
                dialogId)) {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Chooses the string resource announced for a failed consumer message: plain, URL (masked or
     * not) or form. Every other type announces nothing.
     */
    public final void notifyBotType(ChatMessage message) {
        int announcement;
        switch (message.getType()) {
            case CONSUMER:
            case CONSUMER_MASKED:
                announcement = MessageTypeFlag.messageSent;
                break;
            case CONSUMER_URL:
            case CONSUMER_URL_MASKED:
                announcement = MessageTypeFlag.urlSent;
                break;
            case CONSUMER_FORM:
                announcement = MessageTypeFlag.formSent;
                break;
            default:
                announcement = -1;
                break;
        }
        MessageListener listener = activeListener();
        if (announcement != -1 && listener != null) {
            listener.announce(announcement);
        }
    }

    /**
     * Stores one message and returns its row id, or -1 when nothing was written. A message without
     * an event id gets a generated one and is upserted by dialog and sequence. A message with an
     * id updates the existing row by event id, writing only the changed fields, or is inserted as
     * a new row.
     */
    public final Long addMessageSync(ChatMessage message, boolean notify) {
        boolean empty = TextUtils.isEmpty(message.getEventId());
        long rowId;
        // Only the insert values carry the new event id. When a row already exists for this dialog
        // and sequence, it keeps its old event id, and only the other columns are updated.
        if (empty) {
            Logger log = Logger.instance;
            log.info("AmsMessages", "Received new message without event id, generating new one.. ");
            message.setEventId(IdGenerator.newId());
            ContentValues values = MessageEncryption.encryptValues(toContentValues(message));
            ContentValues insertValues = withEventId(values, message);
            rowId = getTable().insertOrUpdate(insertValues, values, "dialogId = ? AND serverSequence = ?",
                    new String[]{message.getDialogId(), String.valueOf(message.getServerSequence())});
            log.debug("AmsMessages", "Insert or Update message: " + log.maskPii(message) + " rowId = " + rowId);
        } else {
            // A proactive message still under the placeholder dialog gets its welcome metadata
            // prepared before it is stored.
            if ("KEY_WELCOME_DIALOG_ID".equals(message.getDialogId()) && message.getServerSequence() == -5) {
                prepareWelcomeMessageMetadata(message, null);
            }
            try (Cursor cursor = getTable().query(null, "eventId = ?", new String[]{message.getEventId()}, null, null, null)) {
                if (cursor != null && cursor.getCount() > 0) {
                    // When getChangedValues returns no fields, the row is not touched and the
                    // result is -1. That -1 leads to an update notification, not an added one.
                    ContentValues values = getChangedValues(message, cursor, false);
                    if (values.size() > 0) {
                        getTable().update(values, "eventId=?", new String[]{String.valueOf(message.getEventId())});
                        rowId = cursor.getLong(cursor.getColumnIndex("_id"));
                        Logger log = Logger.instance;
                        log.debug("AmsMessages",
                                "Adding message: This message was update with message: " + log.maskPii(message) + " rowId = " + rowId);
                    } else {
                        Logger log = Logger.instance;
                        log.debug("AmsMessages",
                                "Adding message: Skip add\\update this message since its already exist" + log.maskPii(message)
                                + " rowId = -1");
                        rowId = -1L;
                    }
                } else {
                    // Before a new message is inserted, a welcome row still holding the
                    // placeholder time is moved to 2 ms before this message. A consumer message
                    // moves any such row, and an agent-side message moves only the one in its own
                    // dialog.
                    if (ChatMessage.ConsumerType.isConsumer(message.getType())) {
                        updateOfflineWelcomeTimestamp(message.getTimeStamp() - 2L, null);
                    } else if (ChatMessage.ConsumerType.isAgentSide(message.getType())) {
                        updateOfflineWelcomeTimestamp(message.getTimeStamp() - 2L, message.getDialogId());
                    }
                    ContentValues values = MessageEncryption.encryptValues(toContentValuesWithEventId(message));
                    rowId = getTable().insert(values);
                    Logger log = Logger.instance;
                    log.debug("AmsMessages", "Adding message: " + log.maskPii(message) + " rowId = " + rowId);
                }
            } catch (Exception e) {
                Logger.instance.error("AmsMessages", ErrorCode.ERR_00000088, "addMessage", e);
                rowId = -1L;
            }
        }
        // A new row id reports an added message. Otherwise the stored row is reported as updated.
        // For a generated id, the stored event id is looked up by dialog and sequence, because the
        // upserted row may have kept its old one.
        if (notify) {
            if (rowId != -1L) {
                activeListener().onMessageAdded(createChatItem(rowId, message, -1L));
            } else {
                String eventId = message.getEventId();
                if (empty) {
                    Logger.instance.debug("AmsMessages", "Updating message that originally didn't have event id. ");
                    eventId = getEventIdBySequence(message.getDialogId(), message.getServerSequence());
                }
                if (!TextUtils.isEmpty(eventId)) {
                    notifyMessageUpdatedByEventId(eventId);
                }
            }
        }
        return rowId;
    }

    /**
     * Sorts by time, applies the status updates, masks, and delivers the batch to the screen as
     * one list.
     */
    public final void sortAndDeliver(String brandId, List<ChatItem> items, List<StatusUpdate> updates) {
        Collections.sort(items, ChatItem::compareByTime);
        applyStatusRules(items, updates);
        activeListener().onMessagesReceived(applyMasking(brandId, items));
    }

    /**
     * The listener gets its own copy of the list, empty when no messages were queried.
     */
    public final void loadInitialMessages(QueryType type, String id, int limit) {
        ArrayList<ChatItem> items = loadMessagesSync(type, id, limit, -1L, -1L);
        List<ChatItem> masked = applyMasking(session.getBrandId(), items != null ? items : new ArrayList<>());
        activeListener().onInitialMessagesLoaded(new ArrayList<>(masked));
    }

    /**
     * Row id -1 means createChatItem keeps the message's own row id and looks up the file by
     * message row id -1.
     */
    public void dispatchMessageAction(ChatMessage message, MessageAction action, MessageListener.ActionCallback callback) {
        ChatItem item = createChatItem(-1L, message, -1L);
        activeListener().onMessageAction(item, action, callback);
    }

    /**
     * Deletes every row in the table regardless of brand. brandId is passed only to the listener.
     */
    public final Integer clearAllMessagesSync(String brandId) {
        int deleted = getTable().delete(null, null);
        Logger.instance.debug("AmsMessages", "clearAllMessages from messages table");
        activeListener().onAllMessagesCleared(brandId);
        return deleted;
    }

    public void clearTimeouts() {
        timeoutMonitor.clear();
    }

    /**
     * Saves the file's preview image, then adds a file row linked to the message row. The listener
     * receives a FileItem that carries the new file row id.
     */
    public final void addFileMessage(long rowId, String eventId, String logTag, FileEvent event, String targetId) {
        Logger log = Logger.instance;
        log.debug("AmsMessages", logTag + ": MessagingChatMessage was added. row id: " + rowId + ". Adding fileMessage to db.");
        String previewPath = ImageStorage.savePreviewImage(AppContextHolder.instance.getApplicationContext(), event.getPreview(), targetId);
        log.debug("AmsMessages", logTag + ": preview image saved to location: " + previewPath);
        // A preview that could not be saved, shown by a null path, adds no file row and sends no
        // notification.
        if (previewPath != null) {
            FileItem file = new FileItem(previewPath, event.getFileType(), null, event.getRelativePath(), rowId);
            long fileRowId = (Long) session.cacheManager.addFile(rowId, file).produce();
            log.debug("AmsMessages", logTag + ": fileMessage was added to db. fileRowId = " + fileRowId);
            // Reads the field directly, not through activeListener(), so with no screen attached
            // nothing is sent.
            MessageListener listener = this.listener;
            if (listener != null) {
                listener.onFileAdded(eventId, rowId, new FileItem(file, fileRowId));
            }
        }
    }

    /**
     * Deletes the messages of the target's closed dialogs and every row under the placeholder
     * welcome dialog. AND binds tighter than OR, so the last test applies on its own.
     */
    public final Integer clearMessagesOfClosedConversationsSync(String targetId) {
        String[] args = {targetId, String.valueOf(ConversationState.CLOSE.ordinal()), "KEY_WELCOME_DIALOG_ID"};
        int deleted = getTable()
                .delete("_id in (select m._id from messages m, dialogs d where d.target_id=? and d.state=? and d.dialog_id=m.dialogId or m.dialogId=?)",
                args);
        Logger.instance.debug("AmsMessages",
                "clearMessagesOfClosedConversations: removed: " + deleted
                + " where: _id in (select m._id from messages m, dialogs d where d.target_id=? and d.state=? and d.dialog_id=m.dialogId or m.dialogId=?), whereArgs: "
                + Arrays.toString(args));
        activeListener().onClosedConversationsCleared(targetId);
        return deleted;
    }

    public void refreshDialogMessages(String dialogId) {
        notifyDialogRange(dialogId);
    }

    public DataBaseCommand<Long> addMessage(ChatMessage message, boolean notify) {
        return new DataBaseCommand<>(() -> addMessageSync(message, notify));
    }

    /**
     * Returns the text of the outbound placeholder row (sequence -5), or null when there is none.
     * It is decoded as VERSION_1 whatever the row's own encryptVer.
     */
    public final String getOutboundMessageTextSync() {
        Cursor cursor = getTable()
                .rawQueryArgs("SELECT text FROM messages WHERE serverSequence =? AND dialogId =?", -5, "KEY_WELCOME_DIALOG_ID");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return VersionTextCodec.decodeForVersion1(Version.VERSION_1, cursor.getString(cursor.getColumnIndex("text")));
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reports the first and last timestamps of the dialog as the range that the screen should
     * reload.
     */
    public final void notifyDialogRange(String dialogId) {
        Cursor cursor = getTable()
                .query(new String[]{"MIN(timeStamp)", "MAX(timeStamp)"}, "dialogId = ?", new String[]{dialogId}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    long from = cursor.getLong(0);
                    long to = cursor.getLong(1);
                    activeListener().onRangeChanged(from, to);
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Returns a command that writes one page of server events for a dialog and delivers the
     * resulting items. The helpers below share the outer parameters, such as dialogId, brandId,
     * clockDiff and targetId, and they add write operations that get() encrypts and executes at
     * the end.
     */
    public DataBaseCommand<Void> addMultipleMessages(ArrayList<ServerMessage> messages, Dialog2 dialog, String consumerId, String brandId,
            String targetId, String dialogId, String conversationId, long clockDiff, boolean firstNotification, boolean notifyByRange) {
        return new DataBaseCommand<>(new DataBaseCommand.ValueSupplier<Void>() {
            // An invitation registers a Form under its invitation id, together with the brand's
            // token and the message's sequence and event id. A submission for a known invitation
            // marks the form submitted and adds an update that sets the invitation message's
            // status to SUBMITTED.
            public final void handleFormEvent(ChatEvent event, ChatMessage message, String brand, ArrayList<WriteOperation> operations, JSONObject metadata) {
                if (event.getType() == ChatEvent.Type.FORM_INVITATION) {
                    FormInvitationEvent invitation = (FormInvitationEvent) event;
                    Logger log = Logger.instance;
                    log.debug("AmsMessages", "onResult: new form obj to DB getMessage " + log.maskPii(invitation.getMessage()));
                    sessionState
                            .addForm(invitation.getInvitationId(),
                            new Form(message.getDialogId(), conversationId, invitation.getInvitationId(), invitation.getFormId(),
                            invitation.getTitle(), session.accountRegistry.getToken(brand), brand, message.getServerSequence(),
                            message.getEventId(), metadata));
                }
                // A submission whose invitation is not in sessionState is ignored, so a submission
                // that arrives without its invitation in the same session changes nothing.
                if (event.getType() == ChatEvent.Type.FORM_SUBMISSION) {
                    FormSubmissionEvent submission = (FormSubmissionEvent) event;
                    Form form = sessionState.getForm(submission.getInvitationId());
                    if (form != null) {
                        sessionState.setFormSubmitted(submission.getInvitationId(), submission.getSubmissionId());
                        Logger.instance.debug("AmsMessages", "Updating message: This message need to be update with message: ");
                        ContentValues values = new ContentValues();
                        values.put("status", Integer.valueOf(toMessageState(ResponseStatus.SUBMITTED).ordinal()));
                        operations.add(new FilteredWriteOperation(values, "eventId=?", new String[]{String.valueOf(form.getEventId())}));
                    }
                }
            }

            // Only FILE events get a listener. It runs with the row id after the operation
            // executes, and onInsertComplete then saves the preview image and the file row.
            public final void attachFileListener(ChatEvent event, WriteOperation operation, String eventId) {
                if (event.getType() == ChatEvent.Type.FILE) {
                    operation.setListener(rowId -> onInsertComplete(operation, eventId, event, targetId, rowId));
                }
            }

            // Builds the welcome row from the server message and queues an upsert for it. The row
            // is keyed by dialog and sequence, and in the active dialog also by the placeholder
            // event id, so a temporary welcome row becomes this one. The screen is told before the
            // write runs.
            public final ChatMessage addWelcomeMessageToDb(ArrayList<WriteOperation> operations, ArrayList<ChatItem> items,
                    ChatMessage.Origin state, ChatMessage.ConsumerType type, ServerMessage serverMessage, ChatEvent event,
                    ContentFormat format, String welcomeType) {
                // The comparison ignores case, so "Proactive" and "proactive" both give -5. Any
                // other welcome type gives -4.
                int sequence = "Proactive".equalsIgnoreCase(welcomeType) ? -5 : -4;
                Dialog2 activeDialog = session.conversationsManager.getActiveDialog();
                // Example: server time 10,000 and clockDiff 50 give 10,048, which
                // getTimestampForWelcomeMessage then pulls to 1 ms before the dialog's first real
                // message if that message is earlier.
                long timestamp = serverMessage.serverTimestamp + clockDiff - 2L;
                String eventId = serverMessage.dialogId + "-wm";
                Logger log = Logger.instance;
                log.debug("AmsMessages", "addWelcomeMessageToDB: " + log.maskPii(event.getText()) + " made-up eventId: " + eventId);
                StringBuilder where = new StringBuilder();
                where.append("(");
                where.append("dialogId");
                where.append(" = ? AND ");
                where.append("serverSequence");
                where.append(" = ? )");
                ChatMessage message = createMessage(event.getText(), state, type, serverMessage, eventId, format.getValue());
                message.setServerSequence(sequence);
                message.setTimeStamp(getTimestampForWelcomeMessage(serverMessage.dialogId, timestamp));
                ContentValues values = toContentValues(message);
                ContentValues insertValues = withEventId(values, message);
                boolean inActiveDialog;
                // In the active dialog, the update also matches the placeholder row
                // "KEY_WELCOME_DIALOG_ID-wm", and the update values carry the real event id so
                // that this row is renamed.
                if (activeDialog != null && TextUtils.equals(activeDialog.getDialogId(), message.getDialogId())) {
                    where.append(" OR ");
                    where.append("eventId");
                    where.append(" = ");
                    where.append("\"");
                    where.append("KEY_WELCOME_DIALOG_ID-wm");
                    where.append("\"");
                    values.put("eventId", eventId);
                    inActiveDialog = true;
                } else {
                    inActiveDialog = false;
                }
                // The bound dialog is the outer dialogId, and the sequence is -4 or -5, matching
                // the where clause built above.
                operations.add(new UpsertOperation(insertValues, values, where.toString(), new String[]{dialogId, String.valueOf(sequence)}));
                ChatItem item = new ChatItem(message, null, null);
                // When real messages already exist at or after the welcome's time, the screen is
                // asked to insert the welcome in place. Otherwise it is treated as a welcome
                // change.
                if (inActiveDialog) {
                    if (hasMessagesNewerThan(message.getTimeStamp())) {
                        activeListener().onMessageInserted(activeDialog.getDialogId(), item);
                    } else {
                        activeListener().onWelcomeMessageChanged(item);
                    }
                }
                items.add(item);
                return message;
            }

            // A markdown link upgrades only AGENT messages. Otherwise, any word that matches the
            // URL or e-mail pattern turns a consumer type into its URL form and an agent type into
            // AGENT_URL. Every other type is returned unchanged.
            public final ChatMessage.ConsumerType detectUrlType(ChatMessage.ConsumerType type, String text) {
                if (MarkdownLinkDetector.containsMarkdownLink(text) && type == ChatMessage.ConsumerType.AGENT) {
                    return ChatMessage.ConsumerType.AGENT_MARKDOWN_HYPERLINK;
                }
                if (extractLinks(text).length > 0) {
                    if (type == ChatMessage.ConsumerType.CONSUMER) {
                        return ChatMessage.ConsumerType.CONSUMER_URL;
                    }
                    if (type == ChatMessage.ConsumerType.CONSUMER_MASKED) {
                        return ChatMessage.ConsumerType.CONSUMER_URL_MASKED;
                    }
                    if (type == ChatMessage.ConsumerType.AGENT) {
                        type = ChatMessage.ConsumerType.AGENT_URL;
                    }
                }
                return type;
            }

            // Types the message first by links and then by bot status, since a bot originator gets
            // the bot form of the type. Its time is the server time plus clockDiff, and its dialog
            // is the outer dialogId. It starts as Version.NONE, and encryptOperations encrypts it
            // later.
            @NonNull
            public final ChatMessage createMessage(String text, ChatMessage.Origin state, ChatMessage.ConsumerType type,
                    ServerMessage serverMessage, String eventId, String contentType) {
                ChatMessage.ConsumerType resolvedType = resolveType(type, text);
                // The bot list is read for the outer brandId, not the brand passed to
                // handleFormEvent.
                ChatMessage.ConsumerType finalType = session.dataManager.getBotIds(brandId).contains(serverMessage.originatorId)
                        ? ChatMessage.ConsumerType.toBotType(resolvedType) : resolvedType;
                ChatMessage message = new ChatMessage(serverMessage.originatorId, text, serverMessage.serverTimestamp + clockDiff,
                        dialogId, eventId, finalType, state, serverMessage.sequence, contentType, Version.NONE);
                Logger log = Logger.instance;
                log.debug("AmsMessages",
                        "creating message '" + log.maskPii(text) + "', seq: " + serverMessage.sequence + ", at time: "
                        + serverMessage.serverTimestamp + ", dialogId: " + dialogId + ", clock diff: " + clockDiff + " = "
                        + (serverMessage.serverTimestamp + clockDiff));
                return message;
            }

            // Turns one content event into one queued write and one item for the screen. The write
            // is an upsert when no event id exists, an update when the stored row differs, and an
            // insert when no row exists. Form operations are queued before the message's own
            // write.
            @NonNull
            public final ChatMessage processMessage(ArrayList<WriteOperation> operations, ArrayList<ChatItem> items,
                    ChatMessage.Origin state, ChatMessage.ConsumerType type, ServerMessage serverMessage, ChatEvent event,
                    ContentFormat format, JSONArray metadataArray) {
                String eventId;
                // An agent event without an id gets a stable one, dialogId + "-" + sequence, so
                // that a later sync of the same message matches the same row. Consumer events keep
                // the server id, even when it is null.
                if (ChatMessage.ConsumerType.isAgent(type)) {
                    eventId = serverMessage.eventId;
                    if (eventId == null) {
                        eventId = dialogId + "-" + serverMessage.sequence;
                    }
                } else {
                    eventId = serverMessage.eventId;
                }
                JSONObject metadata;
                if (metadataArray != null) {
                    try {
                        metadata = findPciMetadata(metadataArray);
                    } catch (JSONException e) {
                        Logger.instance.warn("AmsMessages",
                                "Got exception when parsing to get pciMessageMetadata " + (e != null ? e.getMessage() : ""));
                        metadata = null;
                    }
                } else {
                    metadata = null;
                }
                ChatMessage message;
                // The upsert inserts under the generated id. When a row already exists for this
                // dialog and sequence, it is updated and keeps its own id.
                if (TextUtils.isEmpty(eventId)) {
                    String newEventId = IdGenerator.newId();
                    Logger log = Logger.instance;
                    log.debug("AmsMessages", "no event id for message: " + log.maskPii(event.getText()) + " creating event id: " + newEventId);
                    StringBuilder where = new StringBuilder().append("dialogId").append(" = ? AND ")
                            .append("serverSequence").append(" = ?");
                    message = createMessage(event.getText(), state, type, serverMessage, newEventId, format.getValue());
                    ContentValues values = toContentValues(message);
                    ContentValues insertValues = withEventId(values, message);
                    UpsertOperation upsert = new UpsertOperation(insertValues, values, where.toString(),
                            new String[]{dialogId, String.valueOf(serverMessage.sequence)});
                    attachFileListener(event, upsert, message.getEventId());
                    handleFormEvent(event, message, brandId, operations, metadata);
                    operations.add(upsert);
                } else {
                    message = createMessage(event.getText(), state, type, serverMessage, eventId, format.getValue());
                    Cursor cursor = getTable().query(null, "eventId = ?", new String[]{message.getEventId()}, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        // Only events that the offline store still tracks may move to a later
                        // server time. Other rows keep their stored time.
                        ContentValues values = getChangedValues(message, cursor, offlineStore.hasEvent(brandId, message.getEventId()));
                        if (values.size() > 0) {
                            Logger log = Logger.instance;
                            log.debug("AmsMessages",
                                    "Updating message: This message need to be update with message: " + log.maskPii(message));
                            FilteredWriteOperation update = new FilteredWriteOperation(values, "eventId=?",
                                    new String[]{String.valueOf(message.getEventId())});
                            attachFileListener(event, update, message.getEventId());
                            handleFormEvent(event, message, brandId, operations, metadata);
                            operations.add(update);
                        } else {
                            Logger log = Logger.instance;
                            log.debug("AmsMessages",
                                    "Updating message: Skip updating this message since its already exist" + log.maskPii(message));
                            // An unchanged message at sequence 0 triggers an attempt to move the
                            // proactive placeholder row (-5) into this dialog.
                            if (message.getServerSequence() == 0) {
                                updateTempWelcomeMessage(dialogId, -5, 0L);
                            }
                        }
                    } else {
                        InsertOperation insert = new InsertOperation(toContentValuesWithEventId(message));
                        attachFileListener(event, insert, message.getEventId());
                        handleFormEvent(event, message, targetId, operations, metadata);
                        operations.add(insert);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Uses the cached profile, so a batch of many messages from one sender reads the
                // users table once.
                UserProfile profile = getCachedDialogInfo(message.getOriginatorId());
                String profileImage = profile != null ? profile.getProfileImage() : null;
                items.add(new ChatItem(message, profileImage, null));
                return message;
            }

            // Runs just before execution, so every helper can build plain values and all of them
            // are encrypted in one place.
            public final void encryptOperations(List<WriteOperation> operations) {
                for (WriteOperation operation : operations) {
                    MessageEncryption.encryptOperation(operation);
                }
            }

            // Splits on runs of whitespace, so an empty text gives one empty word and no matches.
            // The non-short-circuit | evaluates both patterns for every word.
            public String[] extractLinks(String text) {
                List<String> links = new ArrayList<>();
                String[] words = text.split("\\s+");
                for (int i = 0; i < words.length; i++) {
                    String word = words[i];
                    if (PatternHolder.URL.matcher(word).matches() | Patterns.EMAIL_ADDRESS.matcher(word).matches()) {
                        links.add(word);
                    }
                }
                return links.toArray(new String[links.size()]);
            }

            // Returns the first entry whose type is "SendPCIMessage" in any case, or null. An
            // entry that is not a JSON object makes getJSONObject throw, and processMessage logs
            // that and uses null.
            public final JSONObject findPciMetadata(JSONArray array) throws JSONException {
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject != null && "SendPCIMessage".equalsIgnoreCase(jsonObject.optString("type"))) {
                            Logger.instance.debug("AmsMessages", "found PCI message metadata: " + jsonObject);
                            return jsonObject;
                        }
                    }
                }
                return null;
            }

            // A welcome entry is one of type "WelcomeMessage" or "Proactive", in any case.
            public final boolean isWelcomeMetadata(JSONObject object) {
                if (object == null) {
                    return false;
                }
                String type = object.optString("type");
                return "WelcomeMessage".equalsIgnoreCase(type) || "Proactive".equalsIgnoreCase(type);
            }

            // A row id of -1 means that the operation updated an existing row, which should
            // already have its file, so no file row is added.
            public final void onInsertComplete(WriteOperation operation, String eventId, ChatEvent event, String target, long rowId) {
                operation.getValues().getAsString("eventId");
                String text = operation.getValues().getAsString("text");
                VersionTextCodec.decodeForVersion1(Version.fromIndex(operation.getValues().getAsInteger("encryptVer")), text);
                if (rowId == -1L) {
                    Logger.instance.debug("AmsMessages",
                            new StringBuilder().append("onInsertComplete")
                            .append(": message was updated on DB (and not inserted). No need to add the file to DB")
                            .toString());
                    return;
                }
                addFileMessage(rowId, eventId, "onInsertComplete", (FileEvent) event, target);
            }

            // When the dialog has no welcome yet, the first welcome-typed metadata entry is
            // written as one. When it already has a welcome, only that welcome's time is
            // rewritten.
            public final void handleWelcomeMessage(@NonNull ServerMessage serverMessage, @NonNull ArrayList<WriteOperation> operations,
                    @NonNull ArrayList<ChatItem> items) {
                // Every entry is tried in turn. One that fails to parse is logged and the next one
                // is read.
                if (!hasWelcomeMessage(serverMessage.dialogId)) {
                    for (int i = 0; i < serverMessage.metadata.length(); i++) {
                        try {
                            JSONObject metadata = serverMessage.metadata.getJSONObject(i);
                            if (isWelcomeMetadata(metadata)) {
                                String welcomeType = metadata.optString("type");
                                JSONObject event = metadata.optJSONObject("event");
                                if (event != null) {
                                    String eventType = event.optString("type");
                                    Logger.instance.debug("AmsMessages", "eventType: " + eventType);
                                    ContentFormat format = ContentFormat.text_plain;
                                    ChatMessage.Origin state = ChatMessage.Origin.RECEIVED;
                                    ChatMessage.ConsumerType type = ChatMessage.ConsumerType.BRAND;
                                    ContentEvent content;
                                    if ("RichContentEvent".equalsIgnoreCase(eventType)) {
                                        format = ContentFormat.text_structured_content;
                                        type = ChatMessage.ConsumerType.AGENT_STRUCTURED_CONTENT;
                                        content = new StructuredContentEvent(event.optString("content"));
                                    } else if ("ContentEvent".equalsIgnoreCase(eventType)) {
                                        content = new ContentEvent(event.optString("message"));
                                    } else {
                                        content = null;
                                    }
                                    if (content != null) {
                                        addWelcomeMessageToDb(operations, items, state, type, serverMessage, content, format, welcomeType);
                                        return;
                                    }
                                }
                                // The first welcome entry ends the search even when its event is
                                // missing or of an unknown type, and then no welcome is written.
                                return;
                            }
                        } catch (JSONException e) {
                            Logger.instance.error("AmsMessages", ErrorCode.ERR_0000016B,
                                    "Failed to parse metadata of welcome message", e);
                        }
                    }
                    return;
                }
                // The existing welcome is re-timed to just before this sequence-0 message, using
                // the same minus-2 ms rule as a new welcome.
                operations.add(buildWelcomeTimestampOperation(serverMessage.dialogId, serverMessage.serverTimestamp + clockDiff - 2L));
            }

            @Override
            public Void get() {
                if (messages != null) {
                    Logger.instance.debug("AmsMessages", "Start addMultipleMessages. num of commands = " + messages.size());
                    ArrayList<ChatItem> items = new ArrayList<>();
                    List<StatusUpdate> statusUpdates = new ArrayList<>();
                    ArrayList<WriteOperation> operations = new ArrayList<>(messages.size());
                    // Sequences of controller notices seen in this batch. Accept events on these
                    // sequences are not counted as consumer reads or accepts.
                    Set<Integer> controllerSequences = new HashSet<>();
                    int maxReadSequence = -1;
                    int firstSequence = -1;
                    int lastAgentMsgSequence = -1;
                    int lastSequence = -1;
                    int maxAcceptSequence = -1;
                    for (int index = 0; index < messages.size(); index++) {
                        ServerMessage serverMessage = messages.get(index);
                        EventPayload event = serverMessage.event;
                        if (event == null) {
                            Logger.instance.error("AmsMessages", ErrorCode.ERR_00000078,
                                    "received message with empty event! continuing to next message.. ");
                        } else {
                            switch (event.type) {
                                case ContentEvent: {
                                    // Sequence 0 can carry welcome metadata. Without metadata, and
                                    // when nothing is stored at or after its time, the temporary
                                    // welcome (-4) is moved into the real dialog 2 ms before it.
                                    if (serverMessage.sequence == 0) {
                                        long timestamp = serverMessage.serverTimestamp + clockDiff;
                                        JSONArray metadata = serverMessage.metadata;
                                        if (metadata != null && metadata.length() > 0) {
                                            handleWelcomeMessage(serverMessage, operations, items);
                                        } else if (!hasMessagesNewerThan(timestamp)) {
                                            updateTempWelcomeMessage(serverMessage.dialogId, -4, timestamp - 2L);
                                        }
                                    }
                                    ChatEvent content = serverMessage.event.content;
                                    if (content == null) {
                                        content = null;
                                    }
                                    // Non-text content is always kept. A text event with empty
                                    // text is only logged.
                                    if (content != null && (content.getType() != ChatEvent.Type.TEXT || !TextUtils.isEmpty(content.getText()))) {
                                        ContentFormat format = ContentFormat.fromString(serverMessage.event.contentType);
                                        ChatMessage.ConsumerType type;
                                        ChatMessage.Origin state;
                                        // A message from another participant is CONTROLLER_SYSTEM
                                        // when a controller sent it and a consumer type when the
                                        // sender has the consumer role. Otherwise it is an agent
                                        // message, which also records lastAgentMsgSequence. The
                                        // user's own messages are consumer messages in SENT state.
                                        if (!TextUtils.equals(consumerId, serverMessage.originatorId)) {
                                            Participant participant = serverMessage.originatorMetadata;
                                            if (participant == null || participant.role != ParticipantRole.Kind.CONSUMER) {
                                                if (participant != null && participant.role == ParticipantRole.Kind.CONTROLLER) {
                                                    type = ChatMessage.ConsumerType.CONTROLLER_SYSTEM;
                                                } else {
                                                    type = ChatMessage.ConsumerType.fromAgentEvent(serverMessage, format);
                                                    session.conversationsManager.onAgentMessage(targetId);
                                                    lastAgentMsgSequence = serverMessage.sequence;
                                                }
                                                state = ChatMessage.Origin.RECEIVED;
                                            } else {
                                                type = ChatMessage.ConsumerType.fromConsumerEvent(serverMessage, format);
                                                state = ChatMessage.Origin.SENT;
                                            }
                                        } else {
                                            type = ChatMessage.ConsumerType.fromConsumerEvent(serverMessage, format);
                                            state = ChatMessage.Origin.SENT;
                                        }
                                        ChatMessage message = processMessage(operations, items, state, type, serverMessage, content, format, serverMessage.metadata);
                                        // Uses the final type from processMessage, so a message
                                        // from a bot is judged after its type has been promoted.
                                        updateQuickReplies(brandId, serverMessage, message.getType(), dialogId);
                                        if (firstSequence == -1) {
                                            firstSequence = serverMessage.sequence;
                                        }
                                        lastSequence = serverMessage.sequence;
                                        // Recorded after the message is queued, so that the accept
                                        // event following this notice can recognise it.
                                        if (isConnectNotice(serverMessage)) {
                                            controllerSequences.add(serverMessage.sequence);
                                        }
                                        break;
                                    }
                                    Logger.instance.error("AmsMessages", ErrorCode.ERR_00000079,
                                            "Text message received in query messages is empty :| shouldn't happen! dialogId = "
                                            + dialogId + " , sequence = " + serverMessage.sequence);
                                    break;
                                }
                                case RichContentEvent: {
                                    ChatEvent content = serverMessage.event.content;
                                    if (content == null) {
                                        content = null;
                                    }
                                    // Structured content is always typed AGENT_STRUCTURED_CONTENT.
                                    // Only its state depends on who sent it.
                                    if (content != null && (content.getType() != ChatEvent.Type.TEXT || !TextUtils.isEmpty(content.getText()))) {
                                        ContentFormat format = ContentFormat.text_structured_content;
                                        ChatMessage.ConsumerType type = ChatMessage.ConsumerType.AGENT_STRUCTURED_CONTENT;
                                        ChatMessage.Origin state;
                                        // The user's own structured message is SENT, and does not
                                        // update lastAgentMsgSequence.
                                        if (TextUtils.equals(consumerId, serverMessage.originatorId)) {
                                            state = ChatMessage.Origin.SENT;
                                        } else {
                                            state = ChatMessage.Origin.RECEIVED;
                                            session.conversationsManager.onAgentMessage(targetId);
                                            lastAgentMsgSequence = serverMessage.sequence;
                                        }
                                        ChatMessage message = processMessage(operations, items, state, type, serverMessage, content, format, serverMessage.metadata);
                                        updateQuickReplies(brandId, serverMessage, message.getType(), dialogId);
                                        if (firstSequence == -1) {
                                            firstSequence = serverMessage.sequence;
                                        }
                                        lastSequence = serverMessage.sequence;
                                        break;
                                    }
                                    Logger.instance.error("AmsMessages", ErrorCode.ERR_0000007A,
                                            "Text message received in query messages is empty :| shouldn't happen! dialogId = "
                                            + dialogId + " , sequence = " + serverMessage.sequence);
                                    break;
                                }
                                case AcceptStatusEvent: {
                                    // Updates the statuses of the sequences that this event
                                    // acknowledges. The update goes through the maximum read or
                                    // accept point when possible, and otherwise through explicit
                                    // sequence lists.
                                    ChatMessage.Origin state = toMessageState(serverMessage.event.status);
                                    int[] sequences = serverMessage.event.sequences;
                                    if (state == null) {
                                        Logger.instance.error("AmsMessages", ErrorCode.ERR_0000007B,
                                                "messageState is null :| shouldn't happen! original status: "
                                                + serverMessage.event.status + ", dialogId = " + dialogId + " , sequence = "
                                                + Arrays.toString(sequences));
                                    } else {
                                        int previousIndex = index - 1;
                                        ServerMessage previous;
                                        if (previousIndex >= 0) {
                                            previous = messages.get(previousIndex);
                                        } else {
                                            previous = null;
                                        }
                                        // An event that acknowledges exactly the controller notice
                                        // just before it is skipped as a whole.
                                        if (previous == null || !isConnectNotice(previous) || sequences.length != 1 || sequences[0] != previous.sequence) {
                                            // An acknowledgement sent by the other side for its
                                            // own latest agent message is ignored. Only the first
                                            // sequence is compared.
                                            if (!TextUtils.equals(consumerId, serverMessage.originatorId) && sequences[0] == lastAgentMsgSequence) {
                                                Logger.instance.debug("AmsMessages",
                                                        "AcceptStatusEvent received from agent for agent message. we ignore this event. lastAgentMsgSequence = "
                                                        + lastAgentMsgSequence);
                                            } else {
                                                // Collects the sequences that are controller
                                                // messages neither in this batch nor in the
                                                // database. Only these count toward the read and
                                                // accept maxima and the in-memory status updates.
                                                List<Integer> nonControllerSequences = new ArrayList<>();
                                                if (sequences != null) {
                                                    List<Integer> dbSequences = null;
                                                    for (int sequence : sequences) {
                                                        if (!controllerSequences.contains(sequence)) {
                                                            if (dbSequences == null) {
                                                                // The database is queried once per event, and only
                                                                // when some sequence is not a controller notice from
                                                                // this batch.
                                                                dbSequences = getControllerSequences(dialogId, sequences);
                                                            }
                                                            Logger.instance.warn("AmsMessages", "DB SEQUENCE " + dbSequences);
                                                            if (!dbSequences.contains(sequence)) {
                                                                nonControllerSequences.add(Integer.valueOf(sequence));
                                                            }
                                                        }
                                                    }
                                                }
                                                // The first and last entries are taken as the ends
                                                // of the range and swapped when needed. Example: [9,
                                                // 8, 7] gives highest 9 and lowest 7.
                                                if (sequences != null && sequences.length > 0) {
                                                    int length = sequences.length;
                                                    int highest = sequences[0];
                                                    int lowest = sequences[length - 1];
                                                    if (highest <= lowest) {
                                                        int swap = lowest;
                                                        lowest = highest;
                                                        highest = swap;
                                                    }
                                                    // Example: READ for [5, 6, 7] with nothing from a
                                                    // controller raises maxReadSequence to 7, and no
                                                    // per-sequence write is queued. After the loop a
                                                    // single operation marks sequences 0 to 7 as READ.
                                                    if (state == ChatMessage.Origin.READ && maxReadSequence < highest && nonControllerSequences.contains(highest)) {
                                                        maxReadSequence = highest;
                                                    } else if (state == ChatMessage.Origin.RECEIVED && maxAcceptSequence < highest
                                                            && nonControllerSequences.contains(highest)) {
                                                        maxAcceptSequence = highest;
                                                    } else {
                                                        // sequences are written in chunks of at most 996 arguments per statement
                                                        for (int offset = 0; offset < length; offset += 996) {
                                                            // Example: 2,000 sequences give chunks at offsets 0,
                                                            // 996 and 1,992, holding 996, 996 and 8 sequences.
                                                            int count = length - offset;
                                                            if (count > 996) {
                                                                count = 996;
                                                            }
                                                            int[] chunk;
                                                            // When everything fits in one chunk, the original
                                                            // array is passed as is. Otherwise the chunk is
                                                            // copied into a fresh buffer, and the builder reads
                                                            // only its first count entries.
                                                            if (count == length) {
                                                                chunk = sequences;
                                                            } else {
                                                                chunk = new int[997];
                                                                System.arraycopy(sequences, offset, chunk, 0, count);
                                                            }
                                                            ContentValues values = new ContentValues();
                                                            StringBuilder where = new StringBuilder();
                                                            String[] args = new String[count + 2];
                                                            // The builder fills values, where and args in place,
                                                            // and returns the in-memory update for that chunk.
                                                            statusUpdates.add(buildStateForSequencesOperation(dialogId, chunk, state, count, values,
                                                                    where, args, nonControllerSequences));
                                                            operations.add(new FilteredWriteOperation(values, where.toString(), args));
                                                        }
                                                    }
                                                    // The acknowledged range widens the reported range.
                                                    // Its lowest sequence becomes the start only when no
                                                    // content came first.
                                                    if (firstSequence == -1) {
                                                        firstSequence = lowest;
                                                    }
                                                    if (lastSequence < highest) {
                                                        lastSequence = highest;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    Logger log = Logger.instance;
                    log.debug("AmsMessages", "dialogId = " + dialogId + ", responseMessages.size()  = " + messages.size());
                    // Saved once per batch, after every event has had the chance to replace it.
                    // Nothing is saved for a closed dialog.
                    if (quickReplies != null && !session.isDialogClosed(dialogId)) {
                        log.debug("AmsMessages", "QuickReplies exist in the received message, write to SharedPrefs");
                        quickReplies.save();
                    }
                    int readSequence;
                    // The read point becomes one "up to sequence" write and one in-memory update
                    // with an empty sequence set, so the update applies to everything at or below
                    // that sequence.
                    if (maxReadSequence > -1) {
                        log.debug("AmsMessages", "dialogId = " + dialogId + ", maxReadStatusSequence = " + maxReadSequence);
                        ChatMessage.Origin state = ChatMessage.Origin.READ;
                        readSequence = maxReadSequence;
                        statusUpdates.add(new StatusUpdate(dialogId, new TreeSet<>(), state, readSequence));
                        operations.add(buildStateUpToSequenceOperation(dialogId, state, readSequence));
                    } else {
                        readSequence = maxReadSequence;
                    }
                    // An accept point is written only when it goes past the read point. Example:
                    // read 10 and accept 8 write READ only, while accept 12 writes both.
                    if (maxAcceptSequence > -1 && maxAcceptSequence > readSequence) {
                        log.debug("AmsMessages", "dialogId = " + dialogId + ", maxAcceptStatusSequence = " + maxAcceptSequence);
                        ChatMessage.Origin state = ChatMessage.Origin.RECEIVED;
                        int acceptSequence = maxAcceptSequence;
                        statusUpdates.add(new StatusUpdate(dialogId, new TreeSet<>(), state, acceptSequence));
                        operations.add(buildStateUpToSequenceOperation(dialogId, state, acceptSequence));
                    }
                    // Orders the updates by state ordinal, highest first. Because applyStatusRules
                    // only raises statuses, a later lower state cannot undo an earlier higher one.
                    Collections.sort(statusUpdates, (first, second) -> -Integer.compare(first.getState().ordinal(), second.getState().ordinal()));
                    // Decides, under this store's monitor, whether this page goes to the screen
                    // now. When notifyByRange is true, nothing is delivered here, and
                    // processOfflineMessages reports a range instead.
                    synchronized (MessageStore.this) {
                        if (!notifyByRange) {
                            ConversationStatus stateToDisplay = session.getHistoryConfig().getStateToDisplay();
                            // An open dialog is delivered unless history is set to show only
                            // closed conversations.
                            if (dialog.isOpen()) {
                                if (stateToDisplay != ConversationStatus.CLOSE) {
                                    sortAndDeliver(brandId, items, statusUpdates);
                                }
                            } else if (dialog.getDialogType() == DialogType.POST_SURVEY && !hasClosedPostSurveyDialogs()
                                    && getOldestTimestamp(items) > getLastMessageTimestamp()) {
                                // This applies to a post-survey dialog when no closed post-survey
                                // history exists yet and the page is newer than the last stored
                                // message. The page is delivered when history allows closed
                                // dialogs and the dialog is in range, and then the closure is
                                // handled.
                                if (stateToDisplay != ConversationStatus.OPEN && isInHistoryRange(dialog)) {
                                    sortAndDeliver(brandId, items, statusUpdates);
                                    handleClosedDialog(dialog);
                                }
                            } else if (hasClosedMainDialogs() && getOldestTimestamp(items) <= getLastMessageTimestamp()) {
                                // This applies when closed main-dialog history exists and the page
                                // is not newer than the last stored message. The page is delivered
                                // only for a known conversation, when history does not show only
                                // closed dialogs, and when the dialog is in range.
                                if (session.conversationsManager.hasConversation(dialog.getConversationId()) && stateToDisplay != ConversationStatus.CLOSE
                                        && isInHistoryRange(dialog)) {
                                    Collections.sort(items, ChatItem::compareByTime);
                                    applyStatusRules(items, statusUpdates);
                                    activeListener().onMessagesReceived(applyMasking(brandId, items));
                                    handleClosedDialog(dialog);
                                }
                            } else if (stateToDisplay != ConversationStatus.OPEN && isInHistoryRange(dialog)) {
                                // Any other closed dialog is delivered when history allows closed
                                // dialogs and the dialog falls inside the history window.
                                sortAndDeliver(brandId, items, statusUpdates);
                                handleClosedDialog(dialog);
                            }
                        }
                    }
                    // The items have already gone to the screen, so they reach it before the rows
                    // that they describe are written.
                    encryptOperations(operations);
                    getTable().executeOperations(operations);
                    // Example: no content leaves firstSequence at -1, so 0 is used. A first
                    // sequence of 1 also gives 0, and 5 gives 5.
                    int fromSequence = firstSequence > 1 ? firstSequence : 0;
                    if (notifyByRange) {
                        processOfflineMessages(firstNotification, dialogId, fromSequence, lastSequence, items);
                    }
                    // Both acknowledgements run after the writes, so the read-ack query finds this
                    // page's RECEIVED rows.
                    sendReadAckToPusherIfRequired(conversationId, dialogId, brandId);
                    MessageStore.this.sendReadAckOnMessages(brandId, targetId, consumerId);
                }
                return null;
            }

            // -1 days means no limit. Otherwise the dialog's end or start time must be later than
            // now minus maxDays days, so 0 days accepts only times in the future.
            public final boolean isInHistoryRange(Dialog2 candidate) {
                HistoryConfig config = session.getHistoryConfig();
                int maxDays = config.getMaxDays();
                if (maxDays == -1) {
                    return true;
                }
                ConversationDateType dateType = config.getDateType();
                // The int maxDays is widened to long by multiplying with a long day length, so
                // large day counts do not overflow.
                long since = System.currentTimeMillis() - maxDays * 86400000L;
                return (dateType == ConversationDateType.endConversationDate ? candidate.getEndTimestamp() : candidate.getStartTimestamp()) > since;
            }

            // Link detection applies only to plain consumer, masked consumer and plain agent
            // types.
            public final ChatMessage.ConsumerType resolveType(ChatMessage.ConsumerType type, String text) {
                if (type != ChatMessage.ConsumerType.CONSUMER && type != ChatMessage.ConsumerType.CONSUMER_MASKED && type != ChatMessage.ConsumerType.AGENT) {
                    return type;
                }
                return detectUrlType(type, text);
            }
        });
    }

    /**
     * Reads the welcome row with the given sequence that is still under the placeholder dialog, or
     * returns null.
     */
    public final ChatMessage getWelcomeMessageBySequenceSync(int sequence) {
        Cursor cursor = getTable()
                .query(null, "serverSequence =? AND dialogId =?", new String[]{String.valueOf(sequence), "KEY_WELCOME_DIALOG_ID"},
                null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return readMessage(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Sets every row of the dialog to the same state, whatever the row's current state.
     */
    public void updateAllMessagesState(String dialogId, ChatMessage.Origin state) {
        DataBaseExecutor.executeCommand(() -> updateAllMessagesStateSync(state, dialogId));
    }

    @Override
    public void clearUnreadMessages(String brandId) {
        if (RuntimeConfig.getBoolean(R.bool.useUnreadCountApi)) {
            new ClearUnreadMessagesCountCommand(session, brandId, null).execute();
        }
    }

    /**
     * Runs the post-conversation handling only for a CLOSE dialog whose conversation row exists
     * and is not yet processed.
     */
    public final void handleClosedDialog(Dialog2 dialog) {
        MessagingController controller = session;
        PostConversationHandler handler = new PostConversationHandler(controller);
        if (dialog != null && dialog.getState() == survey.ConversationStatus.CLOSE && shouldHandleClosedConversation(dialog.getConversationId())) {
            handler.handle(dialog.getTargetId(), dialog, dialog.getBrandId(), dialog.getAgentId(), true, null);
        }
    }

    /**
     * Returns the first row with this event id, or null.
     */
    public final ChatMessage getMessageByEventIdSync(String eventId) {
        Cursor cursor = getTable().query(null, "eventId = ?", new String[]{eventId}, null, null, null);
        if (cursor != null) {
            try {
                return cursor.moveToFirst() ? readMessage(cursor) : null;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public DataBaseCommand<Void> updateBotMessages(String dialogId, String originatorId) {
        return new DataBaseCommand<>(() -> updateBotMessagesSync(dialogId, originatorId));
    }

    /**
     * Any exception is logged and gives -1.
     */
    public final Long getRowIdByEventIdSync(String eventId) {
        try (Cursor cursor = getTable().query(new String[]{"_id"}, "eventId = ?", new String[]{eventId}, null, null, null)) {
            if (cursor != null) {
                return cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            Logger.instance.error("AmsMessages", ErrorCode.ERR_00000087, "Exception while getting a rowId by eventId", e);
        }
        return -1L;
    }

    public void setEnabled(boolean enabled) {
        DataBaseExecutor.executeCommand(() -> setEnabledSync(enabled));
    }

    @Override
    public void attachListener(MessageListener listener, QueryType type, String id) {
        this.listener = listener;
        int limit = listener.getInitialLoadLimit();
        // A welcome that was pending from an earlier removal is requested at once, before the
        // initial messages are loaded.
        addWelcomeMessageIfNeeded();
        DataBaseExecutor.executeCommand(() -> loadInitialMessages(type, id, limit));
    }

    public void initialize() {}

    /**
     * Matches the row whose event id is dialogId + "-rm". Errors are logged as warnings and give
     * false.
     */
    public final Boolean hasResolveMessageSync(String dialogId) {
        try (Cursor cursor = getTable().rawQueryArgs("SELECT dialogId FROM messages WHERE dialogId= ? AND eventId = ? LIMIT 1",
                dialogId, dialogId + "-rm")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("dialogId")).equals(dialogId);
            }
        } catch (Exception e) {
            Logger.instance.warningWithError("AmsMessages", e.getMessage(), e);
        }
        return Boolean.FALSE;
    }

    public DataBaseCommand<Void> updateFileMessage(long rowId, long fileRowId) {
        return new DataBaseCommand<>(() -> updateFileMessageSync(rowId, fileRowId));
    }

    public DataBaseCommand<Integer> clearAllMessages(String brandId) {
        return new DataBaseCommand<>(() -> clearAllMessagesSync(brandId));
    }

    public void notifyStateChanged(boolean state) {
        activeListener().onStateChanged(state);
    }

    public DataBaseCommand<Integer> clearMessagesOfClosedConversations(String targetId) {
        return new DataBaseCommand<>(() -> clearMessagesOfClosedConversationsSync(targetId));
    }

    /**
     * Fails every pending or queued message of a closed dialog in the brand, except those whose
     * upload is in progress. Each message is reported as ERROR first, then one update writes ERROR
     * to every row that the same where clause selects.
     */
    public final void markClosedPendingMessagesAsErrorSync(String brandId) {
        String uploadingRowIds = session.getInProgressUploadMessageRowIdsString();
        String[] args = buildSelectionArgs(brandId, uploadingRowIds, String.valueOf(survey.ConversationStatus.CLOSE.ordinal()));
        String where = buildPendingMessagesWhere(uploadingRowIds, ChatMessage.Origin.PENDING, ChatMessage.Origin.QUEUED);
        Cursor cursor = getTable().query(null, where, args, null, null, null);
        if (cursor != null) {
            try {
                // With no matches the method returns before the update. The finally block still
                // closes the cursor.
                if (cursor.getCount() == 0) {
                    return;
                }
                if (cursor.moveToFirst()) {
                    do {
                        ChatMessage message = readMessage(cursor);
                        // The status is changed only in memory here. The database keeps the old
                        // value until the update after the loop.
                        message.setStatus(ChatMessage.Origin.ERROR);
                        notifyMessageUpdated(cursor.getLong(cursor.getColumnIndex("_id")), message);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            ChatMessage.Origin state = ChatMessage.Origin.ERROR;
            values.put("status", Integer.valueOf(state.ordinal()));
            // Uses the same where clause and arguments as the query, so exactly the reported rows
            // are updated, unless rows change in between.
            int updated = getTable().update(values, where, args);
            Logger.instance.debug("AmsMessages", String.format(Locale.ENGLISH, "Updated %d messages on DB with state %s", updated, state));
        }
    }

    public DataBaseCommand<Void> updateOutboundMessage(ChatMessage message) {
        return new DataBaseCommand<>(() -> updateOutboundMessageSync(message));
    }

    @Override
    public boolean hasListener() {
        return listener != null;
    }

    /**
     * Clears the welcome metadata for the session's current brand.
     */
    public void clearWelcomeMessageMetadata() {
        String brandId = session.getBrandId();
        session.setWelcomeMessageMetadata(null, brandId);
    }

    /**
     * Deletes every row of the QUARARA message type, found by its ordinal.
     */
    public final void removeQuaraRaMessagesSync() {
        Logger.instance.debug("AmsMessages", "removeQuaraRaMessage: Remove quarara messages from database");
        getTable().delete("type=?", new String[]{String.valueOf(ChatMessage.ConsumerType.QUARARA.ordinal())});
    }

    /**
     * Reports the first row with the event id. An unknown id sends nothing.
     */
    public final void notifyMessageUpdatedByEventId(String eventId) {
        Cursor cursor = getTable().query(null, "eventId = ?", new String[]{eventId}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    ChatMessage message = readMessage(cursor);
                    int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                    activeListener().onMessageUpdated(createChatItem(rowId, message, -1L));
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * True when any message belongs to a dialog that is not OPEN and whose dialog_type column
     * holds the type's name. A failed query gives false.
     */
    public final Boolean hasClosedDialogsOfType(DialogType dialogType) {
        String query = "SELECT EXISTS(SELECT messages.timeStamp FROM messages INNER JOIN dialogs ON dialogs.dialog_id = messages.dialogId WHERE dialogs.state != "
                + ConversationState.OPEN.ordinal() + " AND dialogs.dialog_type = ?  ORDER BY timeStamp DESC LIMIT 1)";
        boolean exists = false;
        try (Cursor cursor = getTable().rawQueryArgs(query, dialogType.name())) {
            exists = cursor.moveToFirst() && cursor.getInt(0) == 1;
        } catch (Exception e) {
            // a failed lookup counts as no closed dialogs
        }
        return exists;
    }

    /**
     * Called with the result of the welcome-dialog check. Only a true result marks the welcome as
     * pending.
     */
    public final void onWelcomeDialogChecked(Boolean found) {
        if (found) {
            Logger.instance.info("AmsMessages",
                    "removeLastOutboundMessage: Found welcome message dialog without welcome message. Add welcomeMessage listener.");
            welcomePending = true;
        }
    }

    public final void notifyMessageUpdated(long rowId, ChatMessage message) {
        activeListener().onMessageUpdated(createChatItem(rowId, message, -1L));
    }

    /**
     * Welcome rows (-4 and -5) are ignored. Only real messages at or after the timestamp count,
     * and any error gives false.
     */
    public final boolean hasMessagesNewerThan(long timestamp) {
        try (Cursor cursor = getTable()
                .rawQueryArgs("SELECT * FROM messages WHERE serverSequence != -5 AND serverSequence != -4 AND timeStamp >= ? LIMIT 1",
                timestamp)) {
            return cursor.moveToFirst() && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes the outbound placeholder (sequence -5 under the placeholder dialog). When that was
     * the only row in the table, a welcome is marked pending. When the table is empty, the
     * welcome-dialog check decides.
     */
    public final Void removeLastOutboundMessageSync() {
        try (Cursor cursor = getTable().query(null, null, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                int firstRowId = cursor.getInt(cursor.getColumnIndex("_id"));
                cursor.moveToLast();
                int lastRowId = cursor.getInt(cursor.getColumnIndex("_id"));
                Logger log = Logger.instance;
                log.debug("AmsMessages", "removeLastOutboundMessage: removing outbound message");
                int deleted = getTable()
                        .delete("serverSequence=? AND dialogId=?",
                        new String[]{String.valueOf(-5), "KEY_WELCOME_DIALOG_ID"});
                // Equal first and last _id means the table held exactly one row, so deleting the
                // placeholder leaves it empty.
                if (firstRowId == lastRowId && deleted > 0) {
                    log.debug("AmsMessages", "removeLastOutboundMessage: Set welcomeMessage to be added");
                    welcomePending = true;
                }
                if (deleted > 0) {
                    log.debug("AmsMessages", "removeLastOutboundMessage: affectedRows > 0");
                    MessagingController controller = session;
                    controller.setWelcomeMessageMetadata(null, controller.getBrandId());
                }
            } else {
                // With an empty table, the welcome is marked pending only when the conversations
                // manager reports a welcome dialog.
                session.conversationsManager.hasWelcomeDialog().setResultCallback(found -> onWelcomeDialogChecked(found)).execute();
            }
        } catch (Exception e) {
            Logger.instance.error("AmsMessages", ErrorCode.ERR_00000154, "Exception while removing last outbound message", e);
        }
        return null;
    }

    /**
     * Reads the row again so the screen gets the stored values. A missing row is only logged.
     */
    public final void notifyMessageUpdatedByRowId(long rowId) {
        ChatMessage message = getMessageByRowId(rowId);
        if (message != null) {
            activeListener().onMessageUpdated(createChatItem(rowId, message, -1L));
            return;
        }
        Logger.instance.error("AmsMessages", ErrorCode.ERR_00000088, "updateMessageByRowIdOnDbThread - message does not exist");
    }

    /**
     * Queries only until the first true answer, which then stays cached.
     */
    public final boolean hasClosedMainDialogs() {
        if (!hasHistoryCache) {
            hasHistoryCache = hasClosedDialogsOfType(DialogType.MAIN);
        }
        return hasHistoryCache;
    }

    /**
     * Deletes the temporary welcome row (event id "KEY_WELCOME_DIALOG_ID-wm", sequence -4).
     * Returns true when at least one row was removed, and false on error.
     */
    public final Boolean removeTempWelcomeMessageSync() {
        String[] args = {"KEY_WELCOME_DIALOG_ID-wm", String.valueOf(-4)};
        try {
            return getTable().delete("eventId = ? AND serverSequence = ?", args) > 0;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    public DataBaseCommand<Void> updateMessageDialogId(long rowId, String dialogId) {
        return new DataBaseCommand<>(() -> updateMessageDialogIdSync(dialogId, rowId));
    }

    @Override
    public synchronized QuickRepliesState getQuickReplies(String brandId) {
        if (quickReplies == null) {
            quickReplies = QuickRepliesState.load(brandId);
        }
        return quickReplies;
    }

    public final boolean hasClosedPostSurveyDialogs() {
        if (!hasPostSurveyCache) {
            hasPostSurveyCache = hasClosedDialogsOfType(DialogType.POST_SURVEY);
        }
        return hasPostSurveyCache;
    }

    /**
     * Resends the pending and queued messages of open dialogs, except those whose upload is in
     * progress. A message older than the timeout is failed instead of resent. Messages that the
     * offline store tracks are left to it.
     */
    public final void resendPendingMessagesSync(String brandId, long timeoutMinutes) {
        String uploadingRowIds = session.getInProgressUploadMessageRowIdsString();
        String[] args = buildSelectionArgs(brandId, uploadingRowIds, String.valueOf(survey.ConversationStatus.OPEN.ordinal()));
        String where = buildPendingMessagesWhere(uploadingRowIds, ChatMessage.Origin.PENDING, ChatMessage.Origin.QUEUED);
        Cursor cursor = getTable().query(null, where, args, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() == 0) {
                    return;
                }
                if (cursor.moveToFirst()) {
                    ArrayList<String> timedOutEventIds = new ArrayList<>();
                    Set<String> pendingEventIds = offlineStore.getEventIds(brandId);
                    do {
                        ChatMessage message = readMessage(cursor);
                        String dialogId = message.getDialogId();
                        // Example: with a 5-minute timeout, a message stamped T is resent at T+3
                        // min and failed at T+6 min. A timeout of 0 or less fails every match.
                        if (timeoutMinutes > 0L && System.currentTimeMillis() < message.getTimeStamp() + TimeUnit.MINUTES.toMillis(timeoutMinutes)) {
                            // Ids that the offline store still holds are neither resent nor failed
                            // in this pass.
                            if (!pendingEventIds.contains(message.getEventId())) {
                                Logger log = Logger.instance;
                                log.debug("AmsMessages", "Resend message: " + log.maskPii(message));
                                FileItem file;
                                long fileRowId;
                                // File messages pass their file row id, so the resend includes the
                                // file. Without a file row, -1 is passed.
                                if (ChatMessage.ConsumerType.isFileMessage(message.getType()) && (file = session.cacheManager.getFileByMessageRowId(message.getRowId())) != null) {
                                    fileRowId = file.getFileRowId();
                                } else {
                                    fileRowId = -1L;
                                }
                                session.resendMessage(message.getEventId(), dialogId, fileRowId, message.getType(), false);
                            }
                        } else {
                            Logger log = Logger.instance;
                            log.debug("AmsMessages",
                                    "Resend timeout - Set message to FAILED state,  resendMessageTimeout:" + timeoutMinutes
                                    + ", message: " + log.maskPii(message));
                            timedOutEventIds.add(message.getEventId());
                        }
                    } while (cursor.moveToNext());
                    // The timed-out messages are failed in one later command instead of one write
                    // per row.
                    if (!timedOutEventIds.isEmpty()) {
                        updateMessagesState(timedOutEventIds, ChatMessage.Origin.ERROR);
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * A negative row id is rejected here, so nothing is queued.
     */
    public void updateMessageFileChanged(long rowId) {
        if (rowId < 0L) {
            Logger.instance.warn("AmsMessages", "updateMessageFileChanged cannot be lower than zero! " + rowId);
            return;
        }
        DataBaseExecutor.executeCommand(() -> notifyMessageUpdatedByRowId(rowId));
    }

    /**
     * Builds the screen item for a message. Only a positive row id is assigned to the message. A
     * missing profile gives an empty image and nickname.
     */
    @NonNull
    public final ChatItem createChatItem(long rowId, @NonNull ChatMessage message, long fileRowId) {
        if (rowId > 0L) {
            message.assignRowId(rowId);
        }
        UserProfile profile = getCachedDialogInfo(message.getOriginatorId());
        String profileImage = profile == null ? "" : profile.getProfileImage();
        String nickname = profile != null ? profile.getNickname() : "";
        // A given file row id wins. Otherwise the file is looked up by the message's row id.
        FileItem file = fileRowId != -1L ? session.cacheManager.getFileById(fileRowId) : session.cacheManager.getFileByMessageRowId(rowId);
        ChatItem item = new ChatItem(message, profileImage, file);
        item.setNickname(nickname);
        return item;
    }

    /**
     * Sends read acknowledgements for the RECEIVED messages that other participants sent. A target
     * id wins over a brand id. The queries first look at dialogs whose state ordinal is above
     * LOCKED's, then fall back to closed dialogs. With both ids empty, nothing is sent.
     */
    public final void sendReadAckSync(String targetId, String originatorId, String brandId) {
        boolean empty = TextUtils.isEmpty(targetId);
        Cursor cursor;
        if (!empty) {
            Logger.instance.debug("AmsMessages", "Get all unread messages for target " + targetId);
            // Selects each unread message's sequence with its dialog and conversation ids. Only
            // non-negative sequences are included, which leaves out the welcome and masked rows
            // with negative sequences.
            String query = String.format("select m.%s, c.%s, c.%s from %s m, %s c where c.%s>? and c.%s=? and m.%s =? and m.%s=c.%s and m.%s >= '0' and m.%s != ?",
                    "serverSequence", "dialog_id", "conversation_id", "messages", "dialogs", "state", "target_id",
                    "status", "dialogId", "dialog_id", "serverSequence", "originatorId");
            cursor = getTable().rawQueryArgs(query, survey.ConversationStatus.LOCKED.ordinal(), targetId, ChatMessage.Origin.RECEIVED.ordinal(), originatorId);
        } else if (!TextUtils.isEmpty(brandId)) {
            Logger.instance.debug("AmsMessages", "Get all unread messages for brand " + brandId);
            String query = String.format("select m.%s, c.%s, c.%s  from %s m, %s c where c.%s=? and c.%s>? and m.%s =? and m.%s=c.%s and m.%s >= '0' and m.%s != ?",
                    "serverSequence", "dialog_id", "conversation_id", "messages", "dialogs", "brand_id", "state",
                    "status", "dialogId", "dialog_id", "serverSequence", "originatorId");
            cursor = getTable().rawQueryArgs(query, brandId, survey.ConversationStatus.LOCKED.ordinal(), ChatMessage.Origin.RECEIVED.ordinal(), originatorId);
        } else {
            cursor = null;
        }
        // The fallback runs only after a first query returned no rows. Its state is bound to
        // CLOSE.
        if (cursor != null && !cursor.moveToFirst()) {
            String fallbackQuery = null;
            String idArg;
            if (!TextUtils.isEmpty(targetId)) {
                fallbackQuery = String.format("select m.%s, c.%s, c.%s  from %s m, %s c where c.%s=? and c.%s=? and m.%s =? and m.%s=c.%s and m.%s >= '0' and m.%s != ?",
                        "serverSequence", "dialog_id", "conversation_id", "messages", "dialogs", "target_id", "state",
                        "status", "dialogId", "dialog_id", "serverSequence", "originatorId");
                idArg = targetId;
            } else if (!TextUtils.isEmpty(brandId)) {
                fallbackQuery = String.format("select m.%s, c.%s, c.%s  from %s m, %s c where c.%s=? and c.%s=? and m.%s =? and m.%s=c.%s and m.%s >= '0' and m.%s != ?",
                        "serverSequence", "dialog_id", "conversation_id", "messages", "dialogs", "brand_id", "state",
                        "status", "dialogId", "dialog_id", "serverSequence", "originatorId");
                idArg = brandId;
            } else {
                idArg = null;
            }
            // cursor is not null here only when one of the ids was non-empty, so a fallback query
            // was always built.
            cursor = getTable().rawQueryArgs(fallbackQuery, idArg, survey.ConversationStatus.CLOSE.ordinal(), ChatMessage.Origin.RECEIVED.ordinal(), originatorId);
        }
        HashMap<String, List<Integer>> sequencesByDialog = new HashMap<>();
        HashMap<String, String> conversationByDialog = new HashMap<>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String dialogId = cursor.getString(cursor.getColumnIndex("dialog_id"));
                        conversationByDialog.put(dialogId, cursor.getString(cursor.getColumnIndex("conversation_id")));
                        List<Integer> sequences = sequencesByDialog.get(dialogId);
                        if (sequences == null) {
                            sequences = new ArrayList<>();
                            sequencesByDialog.put(dialogId, sequences);
                        }
                        sequences.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("serverSequence"))));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            // Sends one acknowledgement per dialog, listing all of that dialog's unread sequences.
            for (String dialogId : sequencesByDialog.keySet()) {
                Logger.instance.debug("AmsMessages",
                        "Send a read ack to the server for dialog id " + dialogId + " on the following sequences: "
                        + sequencesByDialog.get(dialogId));
                String conversationId = conversationByDialog.get(dialogId);
                // The connection URL always comes from brandId, even when the acknowledgement
                // names the target id.
                new DeliveryStatusUpdateCommand(session.accountRegistry.getConnectionUrl(brandId), !TextUtils.isEmpty(targetId) ? targetId : brandId,
                        dialogId, conversationId, sequencesByDialog.get(dialogId)).execute();
            }
        }
    }

    public void updateMessageState(long rowId, ChatMessage.Origin state) {
        DataBaseExecutor.executeCommand(() -> updateMessageStateSync(state, rowId));
    }

    @Override
    public void removeQuaraRaMessages() {
        DataBaseExecutor.executeCommand(() -> removeQuaraRaMessagesSync());
    }

    /**
     * Sets every row of the dialog with a sequence from 0 up to the given one to the state, when
     * its current state ordinal is lower or it is OFFLINE. Example: READ at 7 covers sequences 0
     * to 7, and the negative welcome rows are never touched.
     */
    public final FilteredWriteOperation buildStateUpToSequenceOperation(String dialogId, ChatMessage.Origin state, int sequence) {
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(state.ordinal()));
        String[] args = {String.valueOf(dialogId), String.valueOf(state.ordinal()), String.valueOf(sequence), String.valueOf(-1)};
        int offlineOrdinal = ChatMessage.Origin.OFFLINE.ordinal();
        return new FilteredWriteOperation(values,
                "dialogId =? AND (status < ?  OR status == " + offlineOrdinal
                + ") AND serverSequence <=? AND serverSequence >? ", args);
    }

    /**
     * Sets every row of the dialog to the state, lower or not, and then reports the dialog's whole
     * range.
     */
    public final void updateAllMessagesStateSync(ChatMessage.Origin state, String dialogId) {
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(state.ordinal()));
        int updated = getTable().update(values, "dialogId = ? ", new String[]{dialogId});
        Logger.instance.debug("AmsMessages", String.format(Locale.ENGLISH, "Updated %d messages on DB with state %s", updated, state));
        notifyDialogRange(dialogId);
    }

    public void updateStatusAsync(String eventId, ChatMessage.Origin state) {
        DataBaseExecutor.executeCommand(() -> updateStatusSync(state, eventId));
    }

    /**
     * Fills the caller's values, builder and args in place. args[0] and args[1] hold the dialog
     * and the state, followed by one argument per sequence. Example: dialog d with [4, 5] gives
     * "serverSequence in (?,?)" with args d, state, "4", "5". The caller must size args to count +
     * 2.
     */
    public final StatusUpdate buildStateForSequencesOperation(String dialogId, int[] sequences, ChatMessage.Origin state, int count,
            ContentValues values, StringBuilder builder, String[] args, List<Integer> nonControllerSequences) {
        values.put("status", Integer.valueOf(state.ordinal()));
        args[0] = String.valueOf(dialogId);
        args[1] = String.valueOf(state.ordinal());
        builder.append("dialogId");
        builder.append(" =? AND ");
        builder.append("status");
        builder.append(" <?  AND ");
        builder.append("serverSequence");
        builder.append(" in (");
        // The returned update lists only the sequences that are not controller messages, and its
        // threshold is -1, so only those sequences are matched.
        TreeSet<Integer> matched = new TreeSet<>();
        for (int i = 0; i < count; i++) {
            args[i + 2] = String.valueOf(sequences[i]);
            builder.append("?");
            if (nonControllerSequences.contains(sequences[i])) {
                matched.add(sequences[i]);
            }
            if (i != count - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        return new StatusUpdate(dialogId, matched, state, -1);
    }

    /**
     * Turns every message of the originator in the dialog into its bot type, one row at a time, by
     * stored ordinal. The whole dialog's range is then reported.
     */
    public final Void updateBotMessagesSync(String dialogId, String originatorId) {
        String[] columns = {"_id", "type"};
        String[] args = {dialogId, originatorId};
        Logger.instance.debug("AmsMessages", "Searching for dialog " + dialogId + " and user " + originatorId);
        try (Cursor cursor = getTable().query(columns, "dialogId = ? AND originatorId = ? ", args, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    ChatMessage.ConsumerType botType = ChatMessage.ConsumerType.toBotType(ChatMessage.ConsumerType.values()[type]);
                    ContentValues values = new ContentValues();
                    values.put("type", Integer.valueOf(botType.ordinal()));
                    int updated = getTable().update(values, "_id = ?", new String[]{String.valueOf(rowId)});
                    Logger.instance.debug("AmsMessages", "Updated bot messages count: " + updated);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.instance.exception("AmsMessages", "Failed to update bot messages", e);
        }
        // Sequence Integer.MAX_VALUE usually has no row, and getTimestampBySequence gives 0 for
        // it, so the swap in notifyMessagesRange places the range from 0.
        notifyMessagesRange(false, dialogId, 0, Integer.MAX_VALUE);
        return null;
    }

    /**
     * Turns a sequence range into a time range and reports it. The first notification after a
     * query gets onQueryMessagesResult, and later ones get onRangeChanged.
     */
    public final void notifyMessagesRange(boolean firstNotification, String dialogId, int fromSequence, int toSequence) {
        long from = getTimestampBySequence(dialogId, fromSequence);
        long to = getTimestampBySequence(dialogId, toSequence);
        // Example: sequence 3 at 700 and sequence 9 at 500 become from 500 and to 700. A missing
        // sequence counts as 0 and becomes the start.
        if (from > to) {
            long swap = from;
            from = to;
            to = swap;
        }
        if (firstNotification) {
            Logger.instance.debug("AmsMessages", "updateMessages first notification event. onQueryMessagesResult ");
            activeListener().onQueryMessagesResult(from, to);
            return;
        }
        Logger.instance.debug("AmsMessages", "updateMessages NOT first notification event. onUpdateMessages ");
        activeListener().onRangeChanged(from, to);
    }

    /**
     * One-shot: the flag is cleared before the screen is asked, so a second attach does not add
     * the welcome again.
     */
    public final void addWelcomeMessageIfNeeded() {
        if (welcomePending) {
            welcomePending = false;
            activeListener().onAddWelcomeMessage();
        }
    }

    public final void setEnabledSync(boolean enabled) {
        if (enabled) {
            activeListener().onEnabled();
            return;
        }
        activeListener().onDisabled();
    }

    public DataBaseCommand<Void> updateMessagesDialogId(String newDialogId, String oldDialogId) {
        return new DataBaseCommand<>(() -> updateMessagesDialogIdSync(newDialogId, oldDialogId));
    }

    /**
     * Builds the system message that sits beside a masked message. Its event id is eventId +
     * "-mm", it is 1 ms later, it has sequence -3, and its state is RECEIVED. reorderMaskedMessage
     * later finds it by that event id.
     */
    public final ChatItem createMaskedSystemMessage(ChatItem item, String text) {
        BaseMessage original = item.getMessage();
        String eventId = original.getEventId() + "-mm";
        ChatMessage message = new ChatMessage(original.getOriginatorId(), text, original.getTimeStamp() + 1L, original.getDialogId(), eventId,
                ChatMessage.ConsumerType.SYSTEM_MASKED, ChatMessage.Origin.RECEIVED, -3, ContentFormat.text_plain.getValue(), Version.NONE);
        return new ChatItem(message, null, null);
    }

    /**
     * When the message row is gone, falls back to the message that owns the file row. The file is
     * looked up by fileRowId unless that is -1.
     */
    public final Void updateFileMessageSync(long rowId, long fileRowId) {
        ChatMessage message = getMessageByRowId(rowId);
        ChatItem item = createChatItem(rowId, message == null ? getMessageByFileRowId(fileRowId) : message, fileRowId);
        activeListener().onMessageUpdated(item);
        return null;
    }

    public void updateMessagesState(ArrayList<String> eventIds, ChatMessage.Origin state) {
        DataBaseExecutor.executeCommand(() -> updateMessagesStateSync(eventIds, state));
    }

    @Override
    public void resetQuickReplies() {
        Logger.instance.debug("AmsMessages", "resetQuickRepliesMessageHolder: resetting QuickRepliesMessageHolder");
        quickReplies = null;
    }

    @NonNull
    public final StringBuilder buildMessagesQuery() {
        return new StringBuilder().append("select ").append("messages")
                .append("._id, serverSequence,text,contentType,dialogId,type,status,").append("messages")
                .append(".eventId,").append("messages").append(".").append("encryptVer").append(" AS ")
                .append("message_encryptVer").append(",").append("users").append(".").append("encryptVer")
                .append(" AS ").append("user_encryptVer").append(",").append("nickname").append(",").append("messages")
                .append(".originatorId,timeStamp,messages.encryptVer,")
                .append("description,firstName,lastName,phoneNumber,userType,email,profileImage,coverImage from ")
                .append("messages").append(" left join ").append("dialogs").append(" on ").append("messages")
                .append(".").append("dialogId").append("=").append("dialogs").append(".").append("dialog_id")
                .append(" left join ").append("users").append(" on ").append("messages").append(".")
                .append("originatorId").append("=").append("users").append(".").append("originatorId");
    }

    /**
     * Overwrites the outbound placeholder row with the message's values, its dialog and sequence
     * included. When a row was changed, the welcome metadata is rebuilt from the message. Errors
     * are only logged.
     */
    public final Void updateOutboundMessageSync(ChatMessage message) {
        try {
            String[] args = {String.valueOf(-5), "KEY_WELCOME_DIALOG_ID"};
            ContentValues values = MessageEncryption.encryptValues(toContentValues(message));
            if (getTable().update(values, "serverSequence =? AND dialogId =?", args) > 0) {
                prepareWelcomeMessageMetadata(message, null);
            }
        } catch (Exception e) {
            Logger.instance.error("AmsMessages", ErrorCode.ERR_00000153, "Exception updating last outbound message", e);
        }
        return null;
    }

    /**
     * The command only hands the update to the executor and yields null straight away, before any
     * row is changed.
     */
    public DataBaseCommand<Void> updateMultipleMessages(ArrayList<ServerMessage> messages, String dialogId) {
        return new DataBaseCommand<>(() -> scheduleMultipleMessagesUpdate(messages, dialogId));
    }

    public final ContentValues toContentValuesWithEventId(ChatMessage message) {
        ContentValues values = toContentValues(message);
        values.put("eventId", message.getEventId());
        return values;
    }

    /**
     * Moves one row to another dialog and reports it again from the database.
     */
    public final Void updateMessageDialogIdSync(String dialogId, long rowId) {
        ContentValues values = new ContentValues();
        values.put("dialogId", dialogId);
        int updated = getTable().update(values, "_id=? ", new String[]{String.valueOf(rowId)});
        Logger.instance.debug("AmsMessages", "updateMessageDialogServerIdAndTime , rowId to update = " + rowId + ", updated = " + updated);
        notifyMessageUpdatedByRowId(rowId);
        return null;
    }

    /**
     * Moves the masked companion (eventId + "-mm") to the given time. When no such row exists,
     * nothing is updated.
     */
    public final void reorderMaskedMessage(String eventId, long timestamp) {
        Logger log = Logger.instance;
        log.debug("AmsMessages", "Reorder masked message for offline message: " + eventId);
        ContentValues values = new ContentValues();
        values.put("timeStamp", Long.valueOf(timestamp));
        String[] args = {eventId + "-mm"};
        log.debug("AmsMessages",
                "Reordering of masked message finished. Rows count: " + getTable().update(values, "eventId = ?", args) + ", args: "
                + Arrays.toString(args));
    }

    /**
     * Turns a message into column values without an event id, so these values can serve as update
     * values without renaming a row. Type and status are stored as ordinals. The callers in this
     * class encrypt the values before writing them.
     */
    public final ContentValues toContentValues(ChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("serverSequence", Integer.valueOf(message.getServerSequence()));
        values.put("dialogId", message.getDialogId());
        values.put("encryptVer", Integer.valueOf(EncryptionConfig.getDefaultVersion().ordinal()));
        values.put("text", message.getText());
        values.put("contentType", message.getContentType());
        values.put("type", Integer.valueOf(message.getType().ordinal()));
        values.put("status", Integer.valueOf(message.getStatus().ordinal()));
        values.put("timeStamp", Long.valueOf(message.getTimeStamp()));
        values.put("originatorId", message.getOriginatorId());
        values.put("metadata", message.getMetadata());
        return values;
    }

    /**
     * Finds a temporary welcome row (-4) that still holds the placeholder timestamp and moves it
     * to the given time. With a dialog id, only that dialog's "-wm" row is matched. Errors,
     * including Throwables, are logged.
     */
    public final void updateOfflineWelcomeTimestamp(long timestamp, @Nullable String dialogId) {
        List<String> argList = new ArrayList<>();
        // Long.MAX_VALUE - 2
        argList.add(String.valueOf(9223372036854775805L));
        argList.add(String.valueOf(-4));
        String where = "timeStamp = ? AND serverSequence = ?";
        // The extra event-id test limits the update to the welcome of the given dialog.
        if (dialogId != null) {
            where = new StringBuilder().append("timeStamp = ? AND serverSequence = ?").append(" AND eventId = ?")
                    .toString();
            argList.add(dialogId + "-wm");
        }
        String[] columns = {"eventId"};
        String[] args = argList.toArray(new String[0]);
        try (Cursor cursor = getTable().query(columns, where, args, null, null, null)) {
            // Only the first match's event id is reported, although the update may change every
            // row that matches.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() >= 1) {
                ContentValues values = new ContentValues();
                values.put("timeStamp", Long.valueOf(timestamp));
                String eventId = cursor.getString(cursor.getColumnIndex("eventId"));
                if (getTable().update(values, where, args) > 0) {
                    activeListener().onMessageTimestampUpdated(eventId, timestamp);
                }
            }
        } catch (Throwable e) {
            Logger.instance.exception("AmsMessages", "Failed to update offline message", e);
        }
    }

    @NonNull
    public final ContentValues getChangedValues(ChatMessage message, Cursor cursor, boolean allowNewerTimestamp) {
        ChatMessage stored = readMessage(cursor);
        ContentValues values = new ContentValues();
        // Example: stored 100 and incoming 150 write 150, but only for events that the offline
        // store tracks. Every other later time is ignored.
        if (stored.getTimeStamp() < message.getTimeStamp() && allowNewerTimestamp) {
            values.put("timeStamp", Long.valueOf(message.getTimeStamp()));
            String text = "Start updating message timestamp. Event id: " + message.getEventId()
                    + "\nUpdate message timestamp, old val: " + stored.getTimeStamp() + " , new val: " + message.getTimeStamp();
            Logger.instance.debug("AmsMessages", text);
        } else if (ChatMessage.ConsumerType.isAgent(message.getType()) && stored.getTimeStamp() != message.getTimeStamp()) {
            Logger.instance.debug("AmsMessages",
                    "Skip update agent message timestamp, old val: " + stored.getTimeStamp() + " , new val: " + message.getTimeStamp());
            message.setTimeStamp(stored.getTimeStamp());
        } else {
            Logger.instance.debug("AmsMessages", "Skip update message timestamp, old val: " + stored.getTimeStamp() + " , new val: " + message.getTimeStamp());
        }
        // A status is written only when it differs from the stored one and
        // ChatMessage.Origin.canTransition allows that move.
        if (message.getStatus().ordinal() != stored.getStatus().ordinal() && ChatMessage.Origin.canTransition(stored.getStatus(), message.getStatus())) {
            values.put("status", Integer.valueOf(message.getStatus().ordinal()));
        } else {
            Logger.instance.debug("AmsMessages", "Skip update message state, old val: " + message.getStatus() + " , new val: " + stored.getStatus());
        }
        if (message.getServerSequence() != stored.getServerSequence()) {
            values.put("serverSequence", Integer.valueOf(message.getServerSequence()));
        } else {
            Logger.instance.debug("AmsMessages",
                    "Skip update message server sequence, old val: " + message.getServerSequence() + " , new val: " + stored.getServerSequence());
        }
        // Only the temporary welcome (-4) may change its text. Other messages keep their stored
        // text.
        if (message.getServerSequence() == -4 && !message.getText().equals(stored.getText())) {
            values.put("text", message.getText());
        }
        return values;
    }

    public final void updateMessageStateSync(ChatMessage.Origin state, long rowId) {
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(state.ordinal()));
        int updated = getTable().update(values, "_id=? ", new String[]{String.valueOf(rowId)});
        Logger.instance.debug("AmsMessages", "updateMessageState , rowId to update = " + rowId + ", updated = " + updated);
        notifyMessageUpdatedByRowId(rowId);
    }

    public DataBaseCommand<Void> emptyCommand() {
        return new DataBaseCommand<>(() -> null);
    }

    /**
     * Reads a row of the conversations table through this store's table object. The caller closes
     * the cursor.
     */
    public final Cursor queryConversation(String conversationId) {
        return getTable().rawQueryArgs("SELECT * FROM conversations WHERE conversation_id =? LIMIT 1", conversationId);
    }

    /**
     * Sets the state of every row with this event id, then reports the first such row.
     */
    public final void updateStatusSync(ChatMessage.Origin state, String eventId) {
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(state.ordinal()));
        int updated = getTable().update(values, "eventId=?", new String[]{eventId});
        Logger.instance.debug("AmsMessages", String.format(Locale.ENGLISH, "Updated %d messages on DB with state %s, eventId: %s", updated, state, eventId));
        notifyMessageUpdatedByEventId(eventId);
    }

    public void updateMessageServerSequence(String eventId, long sequence) {
        DataBaseExecutor.executeCommand(() -> updateMessageServerSequenceSync(sequence, eventId));
    }

    /**
     * Returns which of the given sequences are CONTROLLER_SYSTEM rows of the dialog. The sequences
     * are written into the SQL, so an empty array gives "IN ()". Any error gives an empty list.
     */
    public final synchronized List<Integer> getControllerSequences(String dialogId, int[] sequences) {
        String query = "SELECT serverSequence FROM messages WHERE dialogId = ? AND type = "
                + ChatMessage.ConsumerType.CONTROLLER_SYSTEM.ordinal() + " AND serverSequence IN (" + joinSequences(sequences) + ")";
        try (Cursor cursor = getTable().rawQueryArgs(query, dialogId)) {
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                List<Integer> result = new ArrayList<>();
                do {
                    result.add(Integer.valueOf(cursor.getInt(0)));
                } while (cursor.moveToNext());
                return result;
            }
            return Collections.emptyList();
        } catch (Exception e) {
            Logger.instance.warningWithError("AmsMessages", "getDBMessagesFromController produces error", e);
            return Collections.emptyList();
        }
    }

    /**
     * Moves every row from the old dialog id to the new one under dbLock, so a welcome timestamp
     * is not computed halfway through the move.
     */
    public final Void updateMessagesDialogIdSync(String newDialogId, String oldDialogId) {
        ContentValues values = new ContentValues();
        values.put("dialogId", newDialogId);
        synchronized (dbLock) {
            int updated = getTable().update(values, "dialogId =? ", new String[]{oldDialogId});
            notifyDialogRange(newDialogId);
            Logger.instance.debug("AmsMessages", "updateMessagesConversationServerID , updatedRows = " + updated);
            return null;
        }
    }

    /**
     * Reads the placeholder welcome row with the given sequence, then tries to move it into the
     * dialog. A missing row is handled by updateTempWelcomeDialogId as null.
     */
    public final void updateTempWelcomeMessage(String dialogId, int sequence, long timestamp) {
        getWelcomeMessageBySequence(sequence).setResultCallback(message -> updateTempWelcomeDialogId(dialogId, timestamp, sequence, message)).execute();
    }

    @Override
    public String getConsumerId(String brandId) {
        return session.dataManager.getConsumerId(brandId);
    }

    /**
     * Returns the stored event id for a dialog and sequence, or null when there is no such row.
     */
    public final String getEventIdBySequence(String dialogId, int sequence) {
        Cursor cursor = getTable().rawQueryArgs("SELECT eventId FROM messages WHERE dialogId =? AND serverSequence =? ", dialogId, sequence);
        String eventId = null;
        if (cursor != null) {
            try {
                return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("eventId")) : eventId;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Sets every listed event to the state in one update, then reports each one. Example: three
     * ids give " IN (?,?,?)". A null or empty list only logs.
     */
    public final void updateMessagesStateSync(ArrayList<String> eventIds, ChatMessage.Origin state) {
        if (eventIds != null && !eventIds.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put("status", Integer.valueOf(state.ordinal()));
            StringBuilder placeholders = new StringBuilder(" IN (?");
            for (int i = 1; i < eventIds.size(); i++) {
                placeholders.append(",?");
            }
            StringBuilder inClause = placeholders.append(")");
            String[] args = eventIds.toArray(new String[eventIds.size()]);
            int updated = getTable().update(values, "eventId" + inClause.toString(), args);
            Logger.instance.debug("AmsMessages", String.format(Locale.ENGLISH, "Updated %d messages on DB with state %s, eventId: %s", updated, state, eventIds));
            for (String eventId : args) {
                notifyMessageUpdatedByEventId(eventId);
            }
            return;
        }
        Logger.instance.debug("AmsMessages",
                "updateMessagesState - Skip updated messages , eventID is empty. messageState = " + state);
    }

    /**
     * The welcome's new time is computed when the operation is built, not when it executes. It
     * matches the "-wm" row of the dialog.
     */
    public final FilteredWriteOperation buildWelcomeTimestampOperation(String dialogId, long timestamp) {
        String[] args = {dialogId + "-wm", dialogId};
        ContentValues values = new ContentValues();
        values.put("timeStamp", Long.valueOf(getTimestampForWelcomeMessage(dialogId, timestamp)));
        return new FilteredWriteOperation(values, "eventId =? AND dialogId =? ", args);
    }

    /**
     * Returns the newest message time, read once and then cached.
     */
    @NonNull
    @VisibleForTesting
    public synchronized Long getLastMessageTimestamp() {
        long cached = lastMessageTime.get();
        // Long.MAX_VALUE doubles as the empty-table answer and the "not read" marker, so an empty
        // table is queried again on every call.
        if (cached != Long.MAX_VALUE) {
            return cached;
        }
        try (Cursor cursor = queryLatestTimestamp()) {
            long timestamp;
            if (cursor.moveToFirst()) {
                timestamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
            } else {
                // An empty table gives Long.MAX_VALUE. The post-survey test in addMultipleMessages
                // then sees no page as newer than the last message.
                timestamp = Long.MAX_VALUE;
            }
            // compareAndSet keeps a value that another thread has already stored, but this call
            // still returns its own reading.
            lastMessageTime.compareAndSet(Long.MAX_VALUE, timestamp);
            return timestamp;
        } catch (Exception e) {
            Logger.instance.error("AmsMessages", FlowTag.QUICK_REPLIES, "Receive last message produces error", e);
            return Long.MAX_VALUE;
        }
    }

    /**
     * Rewrites the stored text of each content message, matched by dialog and sequence, encoding
     * it with the currently configured version and recording that version. Status events and null
     * events are skipped.
     */
    public final void updateMultipleMessagesSync(ArrayList<ServerMessage> messages, String dialogId) {
        for (ServerMessage serverMessage : messages) {
            EventPayload event = serverMessage.event;
            if (event != null && event.type != EventPayload.Type.AcceptStatusEvent) {
                ChatEvent content = event.content;
                if (content == null) {
                    content = null;
                }
                if (content != null && (content.getType() != ChatEvent.Type.TEXT || !TextUtils.isEmpty(content.getText()))) {
                    String sequence = String.valueOf(serverMessage.sequence);
                    String[] args = {dialogId, sequence};
                    ContentValues values = new ContentValues();
                    Version version = EncryptionConfig.instance.getVersion();
                    values.put("encryptVer", Integer.valueOf(version.ordinal()));
                    // The text and its version are written together, so readMessage later decodes
                    // the text with the same version it was encoded with.
                    values.put("text", VersionTextCodec.encodeForVersion1(version, content.getText()));
                    Logger.instance.debug("AmsMessages", "updateMultipleMessages: Updating message with sequence: " + sequence);
                    getTable().update(values, "dialogId = ? AND serverSequence = ?", args);
                    continue;
                }
                Logger.instance.error("AmsMessages", ErrorCode.ERR_0000007C,
                        "updateMultipleMessages: Text message received in query messages is empty :| shouldn't happen! dialogId = "
                        + dialogId + " , sequence = " + serverMessage.sequence);
                continue;
            }
            Logger.instance.info("AmsMessages",
                    "updateMultipleMessages: Ignore messages with empty or are of type AcceptStatusEvent");
        }
    }

    /**
     * Returns a copy, so the values passed in stay without an event id and can still serve as the
     * update half of an upsert.
     */
    public final ContentValues withEventId(ContentValues values, ChatMessage message) {
        ContentValues copy = new ContentValues(values);
        copy.put("eventId", message.getEventId());
        return copy;
    }

    public DataBaseCommand<String> getOutboundMessageText() {
        return new DataBaseCommand<>(() -> getOutboundMessageTextSync());
    }

    /**
     * Does nothing for a null list. The work itself runs later, through DataBaseExecutor.
     */
    public final Void scheduleMultipleMessagesUpdate(ArrayList<ServerMessage> messages, String dialogId) {
        if (messages != null) {
            Logger.instance.debug("AmsMessages", "updateMultipleMessages: Start updating messages for dialogId = " + dialogId);
            DataBaseExecutor.executeCommand(() -> updateMultipleMessagesSync(messages, dialogId));
        }
        return null;
    }

    /**
     * Later notifications go to defaultListener until another listener is attached.
     */
    @Override
    public void detachListener() {
        listener = null;
    }

    public DataBaseCommand<ChatMessage> getWelcomeMessageBySequence(int sequence) {
        return new DataBaseCommand<>(() -> getWelcomeMessageBySequenceSync(sequence));
    }

    /**
     * Stores the server's sequence for an event and marks it SENT, but only from PENDING, ERROR or
     * OFFLINE. Rows in any other state keep their status. The row is reported again afterwards.
     */
    public final void updateMessageServerSequenceSync(long sequence, String eventId) {
        ContentValues values = new ContentValues();
        values.put("serverSequence", Long.valueOf(sequence));
        String[] args = {String.valueOf(eventId)};
        int updated = getTable().update(values, "eventId=?", args);
        Logger log = Logger.instance;
        log.debug("AmsMessages", "Update msg server seq query. Rows affected=" + updated + " Seq=" + sequence);
        // A separate update, so the sequence is written even when the status condition excludes
        // the row.
        ContentValues statusValues = new ContentValues();
        statusValues.put("status", Integer.valueOf(ChatMessage.Origin.SENT.ordinal()));
        String[] statusArgs = {String.valueOf(eventId), String.valueOf(ChatMessage.Origin.PENDING.ordinal()),
                String.valueOf(ChatMessage.Origin.ERROR.ordinal()), String.valueOf(ChatMessage.Origin.OFFLINE.ordinal())};
        log.debug("AmsMessages",
                "Update msg status to SENT. Rows affected="
                + getTable().update(statusValues, "eventId=? AND (status=? OR status=? OR status=?)", statusArgs));
        notifyMessageUpdatedByEventId(eventId);
    }

    /**
     * The screen's view of this store. This class sends every notification through
     * activeListener(), except onFileAdded.
     */
    public interface MessageListener {
        void onRangeChanged(long from, long to);

        void onDialogCleared(String eventId);

        /**
         * Read once in attachListener and used as the initial query limit. For the dialog and
         * conversation queries, -1 means no limit.
         */
        int getInitialLoadLimit();

        void onMessageInserted(String dialogId, ChatItem item);

        void onQueryMessagesResult(long from, long to);

        void onClosedConversationsCleared(String targetId);

        void onDialogInfoUpdated(DialogInfo info);

        void onInitialMessagesLoaded(ArrayList<ChatItem> items);

        void onAddWelcomeMessage();

        void onFileAdded(String eventId, long rowId, FileItem file);

        void onStateChanged(boolean state);

        void onMessagesReceived(List<ChatItem> items);

        /**
         * Receives a user action on one message. The callback reports whether the action completed
         * or was cancelled.
         */
        void onMessageAction(@NonNull ChatItem item, @NonNull MessageAction action, @NonNull ActionCallback callback);

        void onWelcomeMessageChanged(ChatItem item);

        void onDisabled();

        /**
         * Receives a string resource id chosen by notifyBotType for a failed message.
         */
        void announce(@StringRes int resId);

        void onEnabled();

        void onMessageAdded(ChatItem item);

        void onMessageUpdated(ChatItem item);

        void onAllMessagesCleared(String brandId);

        void onMessageTimestampUpdated(String eventId, long timestamp);

        /**
         * Reports the outcome of one onMessageAction call.
         */
        interface ActionCallback {
            void onComplete(boolean success);

            void onCancelled();
        }
    }

    /**
     * The listener while no screen is attached: it takes every change and does nothing with it,
     * and asks for no initial messages.
     */
    public static class NoOpMessageListener implements MessageListener {
        @Override public void onRangeChanged(long from, long to) { }
        @Override public void onDialogCleared(String eventId) { }
        @Override public int getInitialLoadLimit() { return 0; }
        @Override public void onMessageInserted(String dialogId, ChatItem item) { }
        @Override public void onQueryMessagesResult(long from, long to) { }
        @Override public void onClosedConversationsCleared(String targetId) { }
        @Override public void onDialogInfoUpdated(DialogInfo info) { }
        @Override public void onInitialMessagesLoaded(ArrayList<ChatItem> items) { }
        @Override public void onAddWelcomeMessage() { }
        @Override public void onFileAdded(String eventId, long rowId, FileItem file) { }
        @Override public void onStateChanged(boolean state) { }
        @Override public void onMessagesReceived(List<ChatItem> items) { }
        @Override public void onMessageAction(@NonNull ChatItem item, @NonNull MessageAction action, @NonNull ActionCallback callback) { }
        @Override public void onWelcomeMessageChanged(ChatItem item) { }
        @Override public void onDisabled() { }
        @Override public void announce(@StringRes int resId) { }
        @Override public void onEnabled() { }
        @Override public void onMessageAdded(ChatItem item) { }
        @Override public void onMessageUpdated(ChatItem item) { }
        @Override public void onAllMessagesCleared(String brandId) { }
        @Override public void onMessageTimestampUpdated(String eventId, long timestamp) { }
    }

    /**
     * One status change for a dialog. It is either an explicit sequence set with threshold -1, or
     * an empty set with a threshold meaning every sequence up to it. applyStatusRules applies it
     * to the in-memory items.
     */
    public static class StatusUpdate {
        public final String dialogId;
        public final TreeSet<Integer> sequences;
        public final ChatMessage.Origin state;
        public final int threshold;

        public String getDialogId() {
            return dialogId;
        }

        /**
         * With a non-empty set, the highest listed sequence acts as the threshold. Example: {7, 9}
         * gives 9, so applyStatusRules also matches sequence 8.
         */
        public int getThreshold() {
            if (sequences.isEmpty()) {
                return threshold;
            }
            return sequences.last().intValue();
        }

        public TreeSet<Integer> getSequences() {
            return sequences;
        }

        public ChatMessage.Origin getState() {
            return state;
        }

        public StatusUpdate(String dialogId, TreeSet<Integer> sequences, ChatMessage.Origin state, int threshold) {
            this.dialogId = dialogId;
            this.sequences = sequences;
            this.state = state;
            this.threshold = threshold;
        }
    }

    /**
     * Chooses the query in loadMessagesSync: by brand, with time bounds and history settings; by
     * dialog id; or by the dialogs table's dialog id.
     */
    public enum QueryType {
        TargetId,
        ConversationId,
        DialogId
    }
}
