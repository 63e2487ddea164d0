package handler.conversation;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ams.AmsConnection;
import app.ams.ConnectionState;
import app.ams.Conversation;
import app.ams.ConversationData;
import app.ams.Dialog;
import app.ams.OfflineDialogStarter;
import app.ams.AssignmentSender;

import app.command.ChatCommandBase;
import app.command.QueryMessagesUMSCommand;

import app.concurrency.DateUtils2;
import app.concurrency.LocalBroadcastUtil;
import app.concurrency.TaskScheduler;

import app.consumer.PreferenceStore;

import app.conversation.FetchConversationManager;
import app.conversation.NbsTextField;
import app.conversation.TaskFailureListener;

import app.core.Callback2;

import app.database.DataBaseCommand;

import app.logging2.EvdeDexLog;

import app.messaging.QuaraRaManager;

import app.messaging2.MessageTimeoutQueue;

import app.messaging3.SendMessageRequest;

import app.network.LpSpan;
import app.network.OperationType;
import app.network.TraceManager;

import app.socket.RequestDispatcher;
import app.socket.ResponseHandler;
import app.socket.SocketRequest;

import chat.sync.ConversationChange;

import errors.ErrorCode;

import store.LocalStore;

import messaging.MessagingController;
import messaging.MessagingFacade;
import messaging.RequestType;

import protocol.CoBrowseContent;
import protocol.Content;
import protocol.ContentContainer;
import protocol.ContentItem;
import protocol.EventItem;
import protocol.EventPayload;
import protocol.IncaConversation;
import protocol.Participants.ParticipantType;

import events.ConversationEvent;

import inca.IncaConversationsRequest;
import app.conversation.QueryMessagesTask;

import survey.ConversationState;
import survey.ConversationStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles conversation change notifications. It parses events into ConversationData, optionally
 * adds INCA history, updates conversations and dialogs, and reports sync completion once all
 * conversations and message queries are done.
 */
public class ConversationChangeNotificationHandler extends ResponseHandler<List<ConversationData>, SocketRequest> {

    private static final String TAG = "ExConversationChangeNotificationResponseHandler";

    public String brand;
    public String subscriptionId;
    public OfflineDialogStarter updater;
    public AssignmentSender assignmentSender;
    public boolean needsFullSync;
    public int numOpenConversations = 0;
    public int numCloseConversations = 0;
    public final MessagingController sdk;
    /**
     * Conversations still to be handled for this notification. Set from the list size, raised to
     * include INCA results, and counted down by onConversationCompleted; at zero or below the
     * notification counts as finished.
     */
    public int numUpdatedConversations = 0;
    /**
     * Count of message queries still in flight. It is raised before each query command runs and
     * lowered in its onDone callback. Completion is reported only when it reads zero.
     */
    public AtomicInteger queryMessageRequestCounter = new AtomicInteger();
    /**
     * True until the first CLOSE conversation goes through processConversation on this instance.
     * Only that first close gets tryLater = true, and later dialog closes inside current
     * conversations get tryLater = true once it is cleared.
     */
    public boolean firstClosedConversation = true;
    public long lastNotificationTs = 0L;
    public boolean hasAgentAssignment;

    // region ---------------------------Initialization----------------------------------------------------
    public ConversationChangeNotificationHandler(MessagingController sdk) {
        this.sdk = sdk;
        initHandlers();
    }

    public void initHandlers() {
        this.updater = new OfflineDialogStarter(sdk);
        this.assignmentSender = new AssignmentSender(sdk);
    }
    // endregion

    // region ---------------------------Override methods----------------------------------------------------
    @Override
    public boolean shouldNotify(List<ConversationData> umsConversations) {
        // Without a brand or connection, nothing is processed and the notification is still
        // reported as handled.
        if ( brand == null || sdk.engagementManager.getConnection(brand) == null) {
            EvdeDexLog.INSTANCE.warning(TAG,
                    "handle: Cannot get connection for brand " + brand + ". Exit handle");
            return true;
        }

        numUpdatedConversations = umsConversations.size();
        EvdeDexLog.INSTANCE.debug(TAG, "umsConversations: " + umsConversations.toString());

        final Conversation oldConversation = sdk.conversationsManager.findConversation(brand);
        boolean hasPendingUpdates = sdk.conversationsManager.hasPendingUpdates(brand);
        long fromTs = oldConversation == null ? lastNotificationTs : oldConversation.getLastUpdateTs();
        // Zero when there is no stored conversation or updates are pending, so the INCA query
        // starts from timestamp 0 instead of the stored start.
        long oldConversationTs = oldConversation == null || hasPendingUpdates ? 0 : oldConversation.getStartTs();
        // The upper bound is the start of the first UMS conversation in parse order; an empty list
        // falls back to the current time.
        long newConversationTs = umsConversations.isEmpty() ? System.currentTimeMillis() : umsConversations.get(0).startTs;

        // Sync get incaConversations
        if ((hasAgentAssignment && !DateUtils2.isWithinLastDay(fromTs)) || hasPendingUpdates) {
            for (ConversationData data : umsConversations) {
                EvdeDexLog.INSTANCE.debug("ums conversation list: ",
                        data.conversationId + " startTs: " + new Date(data.startTs) + " ,  endTs: " + new Date(data.endTs));
            }
            new IncaConversationsRequest(sdk, brand, oldConversationTs, newConversationTs, 0L,
                    new Callback2<ArrayList<IncaConversation>, Exception>() {

                        public final void handleFailure(Exception e, List<ConversationData> umsDialogs) {
                            EvdeDexLog.INSTANCE.warning("IncaGetConversationsListRequest::ICallback",
                                    "Error while trying to receive conversation list from INCA. error: ", e);
                            // On INCA failure only the UMS conversations are applied; INCA data
                            // stays null.
                            updateConversations(umsDialogs, null);
                        }

                        public final void handleSuccess(ArrayList<IncaConversation> incaConversations,
                                                        List<ConversationData> umsDialogs) {
                            List<ConversationData> incaConversationDataList = new ArrayList<>(incaConversations.size());
                            for (IncaConversation incaConversation : incaConversations) {
                                EvdeDexLog.INSTANCE.debug("IncaGetConversationsListRequest::ICallback", incaConversation.conversationId + " startTs: "
                                        + new Date(incaConversation.startTs) + " ,  endTs: " + new Date(incaConversation.endTs));
                                incaConversationDataList.add(new ConversationData(
                                        incaConversation,
                                        brand));
                            }
                            EvdeDexLog.INSTANCE.debug("IncaGetConversationsListRequest::ICallback", "incaConversations: " + incaConversationDataList);
                            final List<ConversationData> conversationData = umsDialogs;
                            // Counts both lists so completion waits for INCA conversations as
                            // well. For example, 2 UMS plus 3 INCA gives 5 completions to count
                            // down.
                            numUpdatedConversations = conversationData.size() + incaConversationDataList.size();
                            updateConversations(conversationData, incaConversationDataList);
                        }

                        @Override
                        public void onError(Exception e) {
                            // Both INCA results are posted through TaskScheduler rather than
                            // handled on the callback's own thread.
                            TaskScheduler.post(() -> handleFailure(e, umsConversations));
                        }

                        @Override
                        public void onSuccess(ArrayList<IncaConversation> incaConversations) {
                            TaskScheduler.post(() -> handleSuccess(incaConversations, umsConversations));
                        }
                    }).execute();
        } else {
            updateConversations(umsConversations, null);
        }

        return true;
    }

    @NonNull
    public final FetchConversationManager createFetchManager() {
        return new FetchConversationManager(sdk);
    }

    @Override
    public List<ConversationData> parse(JSONObject response) {
        ConversationChange conversationChange = null;
        List<ConversationData> conversations = new ArrayList<>();
        try {
            conversationChange = new ConversationChange(response);
        } catch (JSONException e) {
            EvdeDexLog.INSTANCE.error(TAG, "Exception parsing JSON: ", e);
        }
        if (conversationChange != null) {
            subscriptionId = conversationChange.body.getSubscriptionId();
            final LocalStore engagementManager = sdk.engagementManager;
            needsFullSync = engagementManager.isFullSyncNeeded(subscriptionId);
            brand = engagementManager.getBrandForConversation(conversationChange.body.getSubscriptionId());
            // Read the previous notification time before the line below overwrites the stored one,
            // so shouldNotify can use it as the sync start when no conversation is known.
            lastNotificationTs = engagementManager.getLastNotificationTs(brand);
            engagementManager.saveLastNotificationTs(conversationChange.body.getSubscriptionId(), System.currentTimeMillis());
            hasAgentAssignment = engagementManager.hasAgentAssignment(brand);

            // resetting the status of agent assignment flag
            engagementManager.setAgentAssignment(brand, false);

            EventItem[] eventItems = conversationChange.body.getEvents();
            for (EventItem event : eventItems) {
                ContentContainer content = event.payload.details;
                // Each QuaraRa item is broadcast before the event filters below, so even events
                // skipped later are broadcast.
                handleQuararaMessages(content);
                if (!hasMessageText(event.payload)) {
                    continue;
                }

                // Only UPSERT and DELETE events produce conversation data.
                if (!TextUtils.equals("UPSERT", event.operation) && !TextUtils.equals("DELETE", event.operation)) {
                   continue;
                }
                if(event.payload.details.getState() == null) {
                    continue;
                }

                ConversationState state = event.payload.details.getState();
                switch (state) {
                    case OPEN:
                        numOpenConversations++;
                        break;
                    // LOCKED has no break: it falls through into the CLOSE branch, so it is
                    // counted in numCloseConversations, drives the hide-closed preference and is
                    // stored with state CLOSE.
                    case LOCKED:
                        // A locked conversation is handled as a closed one
                        state = ConversationState.CLOSE;
                    case CLOSE:
                        if (TextUtils.equals("DELETE", event.operation)) {
                            EvdeDexLog.INSTANCE.debug(TAG, "Parsing CLOSE event with type DELETE - Setting PREF_HIDE_CLOSED_CONVERSATIONS shared preferences key to TRUE");
                            // DELETE of a closed conversation sets the brand's hide-closed flag,
                            // and a later UPSERT removes it.
                            PreferenceStore.getInstance().putBoolean("hide_closed_conversations", brand, true);
                        } else if (TextUtils.equals("UPSERT", event.operation) &&
                                PreferenceStore.getInstance().contains("hide_closed_conversations", brand)) {
                            EvdeDexLog.INSTANCE.debug(TAG, "Parsing CLOSE event with type UPSERT - Clearing PREF_HIDE_CLOSED_CONVERSATIONS key from shared preferences");
                            PreferenceStore.getInstance().remove("hide_closed_conversations", brand);
                        }
                        numCloseConversations++;
                        break;
                }
                ConversationData conversationData = new ConversationData(state, event.payload, brand);
                conversations.add(conversationData);
                List<ContentItem> list = new ArrayList<>();
                list.addAll(Arrays.asList(conversationData.contentItems));
                // Items are ordered newest first, so QuaraRa items are intercepted from the
                // latest timestamp back.
                Collections.sort(list, (o1, o2) -> -Long.compare(o1.timestamp, o2.timestamp));
                for(ContentItem item : list) {
                    if(item.type == Content.ContentType.QUARARA) {
                        QuaraRaManager.INSTANCE.interceptQuaraRa(brand, sdk, item, event.payload, conversationData.getAgentId());
                    }
                }
            }
            // Sorted by ConversationData's natural order, which sets the first entry shouldNotify
            // uses as the sync upper bound.
            Collections.sort(conversations);
        }
        return conversations;
    }

    /**
     * Queries the messages of the given dialog that are newer than its last known sequence.
     *
     * @param activeDialog the dialog to query messages for
     */
    public final void queryUnreadMessages(ConversationData conversationData, @NonNull Dialog activeDialog, FetchConversationManager.ConversationSource source) {

        if (activeDialog.getDialogType() == Content.ContentType.QUARARA) {
            EvdeDexLog.INSTANCE.debug(TAG, "Skipping messages query for QuaraRa dialog");
            return;
        }

        EvdeDexLog.INSTANCE.debug(TAG, "There are some unread messages for conversationId " + activeDialog.getConversationId() +  ", dialogId: " + activeDialog.getDialogId() +
                " Current last message sequence in db = " + activeDialog.getLastMessageSeq());
        EvdeDexLog.INSTANCE.debug(TAG, "Sending request to query unread messages... newer than sequence: "
                + activeDialog.getLastMessageSeq() + " source = " + source);

        ChatCommandBase command = null;
        LpSpan lpSpan = null;

        if (activeDialog.getDialogType() == Content.ContentType.QUARARA) {
            command = new NbsTextField(sdk, brand, conversationData, activeDialog, true);

        } else {
            switch (source) {

                case INCA:
                    EvdeDexLog.INSTANCE.debug(TAG, "queryMessages INCA: " + "query for dialogId: " + activeDialog.getDialogId() + ", conversationId: " + activeDialog.getConversationId());
                    command = new QueryMessagesTask(sdk, activeDialog.getBrand(), activeDialog.getConversationId(), activeDialog.getDialogId(), true);
                    break;

                case UMS:
                    EvdeDexLog.INSTANCE.debug(TAG, "queryMessages UMS: " + "query for dialogId: " + activeDialog.getDialogId() + ", conversationId: " + activeDialog.getConversationId());
                    QueryMessagesUMSCommand queryMessagesUMSCommand = new QueryMessagesUMSCommand(sdk, brand, activeDialog.getConversationId(), activeDialog.getDialogId(), activeDialog.getLastMessageSeq(), true);
                    // The unread count is cleared when the UMS query is created, not when its
                    // response arrives.
                    sdk.conversationsManager.clearUnreadCount(brand, activeDialog.getConversationId());
                    command = queryMessagesUMSCommand;
                    // Only UMS queries open a trace span. For INCA the captured span stays null
                    // and the listener skips it.
                    lpSpan = TraceManager.INSTANCE.beginSpan(OperationType.UMS_GET_CONV_MESSAGES);
                    break;
            }
        }

        // Incremented before the command runs, so onConversationCompleted cannot report completion
        // while this query is still outstanding.
        queryMessageRequestCounter.incrementAndGet();
        final LpSpan capturedSpan = lpSpan;

        // onDone ends the trace span, lowers the query counter and counts one conversation as
        // completed. onFailure only cancels the span.
        command.setTempId(new TaskFailureListener() {
            @Override
            public void onDone() {
                if (capturedSpan != null) {
                    capturedSpan.end();
                }
                queryMessageRequestCounter.decrementAndGet();
                onConversationCompleted();
            }

            @Override
            public void onFailure(RequestType requestType, Throwable exception) {
                if (capturedSpan != null) {
                    capturedSpan.cancel();
                }
            }

        });

        command.execute();
    }

    public final void notifyConversationsUpdated() {
        final MessagingController manager = sdk;
        final LocalStore engagementManager = manager.engagementManager;
        // Pending state is read and both flags are set while holding the conversationsManager
        // lock.
        synchronized (manager.conversationsManager) {
            boolean pending = sdk.conversationsManager.hasPendingUpdates(brand);
            AmsConnection conn = engagementManager.getConnection(this.brand);
            if (conn != null) {
                conn.setUpdated(!pending);
            }
            // Sync counts as complete only when every conversation has been handled and no updates
            // are pending.
            manager.formsController.setSyncComplete(numUpdatedConversations <= 0 && !pending);
        }
    }

    @Override
    public String getExpectedType() {
        return "cqm.ExConversationChangeNotification";
    }
    // endregion

    // region ---------------------------Helper methods----------------------------------------------------
    public final boolean isAgentAssignedNew(@NonNull ConversationData serverConversation,
                                   @NonNull Dialog dbDialog) {
        return TextUtils.isEmpty(serverConversation.getAgentId()) && !TextUtils.isEmpty(dbDialog.getAgentId());
    }

    public final boolean isAgentRemoved(@NonNull ConversationData serverConversation,
                                   @NonNull Dialog dbDialog) {
        return !TextUtils.isEmpty(serverConversation.getAgentId()) && TextUtils.isEmpty(dbDialog.getAgentId());
    }

    public final boolean isAgentChanged(@NonNull ConversationData serverConversation,
                                   @NonNull Dialog dbDialog) {
        // True only when both ids are present and differ; a missing id on either side never counts
        // as a change.
        return dbDialog.getAgentId() != null && serverConversation.getAgentId() != null
                && !dbDialog.getAgentId().equals(serverConversation.getAgentId());
    }

    public final boolean hasMessageText(EventPayload eventPayload) {
        // Skips events without payload details or with an empty conversation id.
        return eventPayload != null && eventPayload.details != null && !TextUtils.isEmpty(eventPayload.conversationId);
    }

    public final void onDialogCreated(ConversationData conversationData, Conversation conversation) {
        updateMessagesWithServerId(conversationData);
    }

    public final void updateActiveDialog(Dialog dialog) {
        EvdeDexLog.INSTANCE.debug(TAG, "Current active dialog: " + dialog);
        if (dialog != null) {
            int messageSeq = dialog.getLastMessageSeq();
            // A last sequence of -1 is sent as 0.
            messageSeq = messageSeq == -1 ? 0 : messageSeq;
            sdk.getTaskQueue().queueFetch(sdk, brand, dialog.getConversationId(), dialog.getDialogId(), messageSeq, true);
        }
    }

    public final void mergeDialogs(ConversationData serverConversation,
                              ArrayList<Dialog> dialogs,
                              HashMap<String, Dialog> dialogsMap) {

        // DB dialogs come first. Server dialogs not already in the list, by Dialog.equals, are
        // appended and marked OPEN.
        dialogs.addAll(sdk.dialogsManager
                .getDialogsByConversation(serverConversation.conversationId)
                .produce());

        for (Dialog d : dialogsMap.values()) {
            if (!dialogs.contains(d)) {
                dialogs.add(d);
                d.setStatus(ConversationStatus.OPEN);
            }
        }
        for (Dialog d : dialogs) {
            updateAgentAssignment(serverConversation, d);
        }
    }

    public final void updateClosedDialogs(ArrayList<Dialog> dialogs,
                                     HashMap<String, Dialog> dialogsMap,
                                     String originalAgentId,
                                     ConversationData serverConversation,
                                     boolean tryLater,
                                     Conversation conversation) {
        // A null conversation means nothing was loaded; it still counts as one completed
        // conversation.
        if (conversation != null) {
            // Save dialogs to DB
            for (Dialog d : dialogs) {
                // Dialogs already CLOSE are skipped, so they are not closed, queried or announced
                // again.
                if (d.getStatus() == ConversationStatus.CLOSE) {
                    continue;
                }
                Dialog recordDialog = dialogsMap.get(d.getDialogId());
                // Agent name and user id are copied only from a distinct server-map entry with the
                // same dialog id; the list may hold that same object.
                if (recordDialog != null && recordDialog != d) {
                    d.setAgentName(recordDialog.getAgentName());
                    d.setUserId(recordDialog.getUserId());
                }
                // Every dialog closed here gets the conversation's agent id, taken before any
                // update.
                d.setAgentId(originalAgentId);
                Dialog closeDialog = sdk.dialogsManager.updateDialogClosed(
                        serverConversation,
                        d,
                        tryLater)
                        .produce();
                EvdeDexLog.INSTANCE.debug(TAG, "Updated closed dialog: " + closeDialog.getDialogId());
                queryUnreadMessages(serverConversation, d, serverConversation.source);
                createFetchManager().onConversationClosed(d.getConversationId());
                assignmentSender.notifyDialogUpdate(
                        serverConversation.accountId,
                        d,
                        originalAgentId,
                        serverConversation.consumerId,
                        true,
                        null);
            }
            updater.startOfflineDialog(
                    serverConversation.brand,
                    new String[]{serverConversation.getAgentId()},
                    ParticipantType.AGENT,
                    serverConversation.conversationId,
                    true,
                    tryLater);
        } else {
            onConversationCompleted();
        }
    }

    public final void notifyDialogClosed(Conversation conversation) {
        if (conversation != null) {
            Conversation recordConversation = sdk.conversationsManager.findConversationInDb(
                    conversation.getAccountId(),
                    conversation.getConversationId()).produce();
            // The close event is published only when the DB record is in state CLOSE.
            if (recordConversation != null && recordConversation.getState() == ConversationState.CLOSE) {
                ConversationEvent event = new ConversationEvent(conversation.getConversationId());
                event.setPayload(conversation.getBrand());
                sdk.sessionCache.publishEvent(event);
            }
        }
    }

    public final void refreshDialogAgent(ConversationData serverConversation, Dialog dialog) {
        updateAgentAssignment(serverConversation, dialog);
    }

    public final void updateClosedDialog(Dialog dbDialog,
                                    String originalAgentId,
                                    ConversationData serverConversation,
                                    Dialog closedDialog) {
        // A null result means the DB update produced no dialog; the conversation is then counted
        // as completed.
        if (closedDialog != null) {
            dbDialog.setAgentId(originalAgentId);
            EvdeDexLog.INSTANCE.debug(TAG, "Updating closed dialog. " + closedDialog.getDialogId());
            queryUnreadMessages(serverConversation, closedDialog, serverConversation.source);
            assignmentSender.notifyDialogUpdate(
                    serverConversation.brand,
                    closedDialog,
                    originalAgentId,
                    dbDialog.getUserId(),
                    true,
                    null);
            assignmentSender.sendAssignment(
                    serverConversation.brand,
                    new String[]{originalAgentId},
                    ParticipantType.AGENT,
                    serverConversation.conversationId,
                    true,
                    false);
        } else {
            onConversationCompleted();
        }
    }

    public final void notifyDialogClosedFromRecord(Dialog dialog) {
        if (dialog != null) {
            Conversation recordConversation =
                    sdk.conversationsManager.findConversationInDb(
                            dialog.getBrand(),
                            dialog.getConversationId()).produce();
            // Same rule as notifyDialogClosed, but keyed by the dialog's brand and conversation
            // id, with the user id as payload.
            if (recordConversation != null && recordConversation.getState() == ConversationState.CLOSE) {
                ConversationEvent event = new ConversationEvent(dialog.getConversationId());
                event.setPayload(dialog.getUserId());
                sdk.sessionCache.publishEvent(event);
            }
        }
    }

    public final void handleQuararaMessages(ContentContainer content) {
        if (content == null) {
            return;
        }
        for (Content contentData : content.items) {
            if (Content.ContentType.QUARARA.equals(contentData.getType())) {
                Bundle params = new Bundle();
                CoBrowseContent quaraRaContent = (CoBrowseContent) contentData;
                params.putString("message", quaraRaContent.text);
                LocalBroadcastUtil.sendLocalBroadcastWithExtras("LPMessagingDialog\\COBROWSE", params);
            }
        }
    }

    /**
     * Replaces last updated dialog's previous server id with the new one and sends all saved messages
     * i.e. update messages with new server dialogId and update message with new conversationId.
     */
    public final void updateMessagesWithServerId(ConversationData serverConversation) {
        sdk.conversationsManager.loadPendingConversations().produce();
        DataBaseCommand<Dialog> loadConvDialogCommand = sdk.dialogsManager.loadConversationDialog(serverConversation);
        if (loadConvDialogCommand != null) {
            Dialog dialog = loadConvDialogCommand.produce();
            String newDialogId = dialog.getDialogId();
            String oldDialogId = dialog.getConversationId();
            // Messages stored under the temporary dialog id are moved to the server id before that
            // temporary dialog is deleted.
            sdk.formsController.updateMessagesDialogId(newDialogId, "TEMP_DIALOG").produce();
            sdk.dialogsManager.deleteDialog(brand, "TEMP_DIALOG").produce();
            EvdeDexLog.INSTANCE.debug(TAG, "Finished updating messages with server id");
            // Each saved message is sent again and registered with the timeout queue under the new
            // dialog id. The list is cleared afterwards.
            for (SendMessageRequest msg : dialog.getMessages().getItems()) {
                EvdeDexLog.INSTANCE.debug(TAG, "Finished updating messages with server id, message: " + EvdeDexLog.INSTANCE.maskPii(msg));
                msg.setBody(newDialogId).setTitle(oldDialogId);
                RequestDispatcher.getInstance().send(msg);
                sdk.formsController.timeoutMonitor.addMessage(
                                                            MessageTimeoutQueue.MessageType2.PUBLISH,
                                                            (int)msg.getRequestId(),
                                                            brand,
                                                            newDialogId,
                                                            msg.getEventId());
            }
            dialog.getMessages().clear();
        }
    }

    public final void onConversationCompleted() {
        numUpdatedConversations--;
        EvdeDexLog.INSTANCE.debug(TAG, "onHandleConversationCompleted, " +
                "mNumOfUpdatedConversations = " + numUpdatedConversations +
                ", queryMessageRequestCounter:" + queryMessageRequestCounter);
        // Saving and notifying run only once all conversations are done. Notifying also waits
        // until no message queries are outstanding.
        if (numUpdatedConversations <= 0) {
            saveLastNotificationUpdate();
            if (queryMessageRequestCounter.get() == 0) {
                notifyConversationsUpdated();
            }
        }
    }

    public final void handleDialogRemoval(ConversationData conversationData, Dialog activeDialog) {
        // The assignment is sent before the dialog is removed, then its messages are queried.
        assignmentSender.sendAssignment(activeDialog.getRecipient(), new String[]{activeDialog.getAgentId()},
                ParticipantType.AGENT, activeDialog.getDialogId(), true, true);

        sdk.dialogsManager.removeDialog(activeDialog);

        queryUnreadMessages(conversationData, activeDialog, conversationData.source);
    }

    public final void saveLastNotificationUpdate() {
        EvdeDexLog.INSTANCE.debug(TAG, "Saving last notification update for mSubscriptionId:" + subscriptionId);
        // Stored per subscription id, the same key parse uses when it saves the notification time.
        sdk.engagementManager.saveLastNotificationTs(subscriptionId, System.currentTimeMillis());
    }

    public final void subscribeToCurrentOpenDialog() {
        EvdeDexLog.INSTANCE.debug(TAG, "subscribeToCurrentOpenDialogIfExists");
        MessagingFacade.getInstance().getManager().dialogsManager.loadCurrentDialog(brand)
                .setResultCallback(this::updateActiveDialog)
                .execute();
    }

    public final void updateConversations(List<ConversationData> umsConversations, List<ConversationData> incaConversations) {

        if (brand == null || sdk.engagementManager.getConnection(brand) == null) {
            EvdeDexLog.INSTANCE.warning(TAG,
                    "fetchHistoryMessages: Cannot get connection for brand " + brand + ". Exit handle");
            return;
        }

        // A full sync hands both lists to FetchConversationManager and saves the notification time
        // right away. The per-conversation path and the open-dialog subscription are skipped.
        if (needsFullSync) {
            EvdeDexLog.INSTANCE.debug(TAG, "Start FetchConversationManager" + " - Got " + numUpdatedConversations + " conversations");
            FetchConversationManager fetchConversationManager = createFetchManager();
            fetchConversationManager.updateConversations(brand, umsConversations, incaConversations);
            saveLastNotificationUpdate();
        } else {
            EvdeDexLog.INSTANCE.debug(TAG, "Start updateConversations" + " - Got " + numUpdatedConversations + " conversations");
            // With nothing to process, one completion is still counted (0 becomes -1), so the
            // last-notification time is saved and completion can be reported.
            if(numUpdatedConversations == 0) {
                onConversationCompleted();
            } else {
                for (ConversationData conversationData : umsConversations) {
                    processConversation(conversationData);
                }

                if (incaConversations != null) {
                    for (ConversationData conversationData : incaConversations) {
                        processConversation(conversationData);
                    }
                }
            }

            subscribeToCurrentOpenDialog();

            // Conversations are marked loaded only when the UMS list is empty, whatever the INCA
            // list holds.
            if(umsConversations.size() == 0) {
                MessagingFacade.getInstance().getManager().conversationsManager.markConversationsLoaded(brand);
            }
        }
    }

    /**
     * First, check if the dialog exists in the DB
     * In case of exist, check if the dialog is in a different status
     * In case of DB dialog is in a different status, raise indication about the DB dialog status change
     * In case of DB dialog is in a same status, ignore it
     *
     * @param openConversation  the conversation to process
     */
    public final void processConversation(ConversationData openConversation) {
        final Dialog activeDialog;
        {
            Dialog dialog = null;
            switch (openConversation.state) {
                case OPEN:
                    Dialog currentDialog = sdk.dialogsManager.getCurrentDialog();
                    ArrayList<Dialog> convDialogs = ConnectionState.getDialogsList(openConversation);
                    // Dialog changes are tracked only for the conversation of the current dialog.
                    // Any other OPEN conversation is handled as new.
                    if (currentDialog != null && openConversation.conversationId.equals(currentDialog.getConversationId())) {
                        for (Dialog convDialog : convDialogs) {
                            ConversationStatus convDialogState = convDialog.getStatus();
                            Dialog curDbDialog = sdk.dialogsManager.getDialogById(convDialog.getDialogId());
                            // A dialog unknown to the DB is taken as the active one if the server
                            // reports it OPEN. A known dialog is acted on only when its status
                            // changed.
                            if (curDbDialog == null) {
                                if (convDialogState == ConversationStatus.OPEN) {
                                    // More than one open dialog per conversation is logged as an
                                    // error. The last one seen is kept.
                                    if (dialog != null) {
                                        EvdeDexLog.INSTANCE.error(TAG, ErrorCode.ERR_000000BD, "Can't be! There are too many open dialogs in the same conversation");
                                    }
                                    dialog = convDialog;
                                }
                            }
                            else if (curDbDialog.getStatus() != convDialogState) {

                                switch (convDialogState) {
                                    case CLOSE:
                                        // tryLater is true for these dialog closes only after the
                                        // first closed conversation has been processed.
                                        closeDialog(openConversation, convDialog, !firstClosedConversation);
                                        break;
                                    case OPEN:
                                        if (dialog != null) {
                                            EvdeDexLog.INSTANCE.error(TAG, ErrorCode.ERR_000000BE, "Can't be! There are too many open dialogs in the same conversation");
                                        }
                                        dialog = convDialog;
                                        break;
                                    default:
                                        EvdeDexLog.INSTANCE.error(TAG, ErrorCode.ERR_000000BF, "This scenario can't occur! conversation data: " + EvdeDexLog.INSTANCE.maskPii(openConversation));
                                        break;
                                }
                            }
                        }

                        // The newly found dialog is announced, removed and queried, then saved. A
                        // QuaraRa dialog is saved as CLOSE.
                        if (dialog != null) {
                            if (dialog.getDialogType().equals(Content.ContentType.QUARARA)) {
                                // QuaraRa dialogs are treated as closed dialogs
                                dialog.setStatus(ConversationStatus.CLOSE);
                            }

                            handleDialogRemoval(openConversation, dialog);
                            sdk.dialogsManager.saveDialog(dialog);
                        }

                        EvdeDexLog.INSTANCE.debug(TAG, "Updating current conversation TTR In DB . conversation id = " + openConversation.conversationId);
                        queryUnreadMessages(openConversation, currentDialog, openConversation.source);
                        updateAgentAssignment(openConversation, currentDialog);
                        sdk.conversationsManager.saveConversation(openConversation);
                        sdk.dialogsManager.updateConversationDialogs(openConversation);
                        long offlineTime = updater.calculateTtr(openConversation.accountId,
                                openConversation.ttrStart, openConversation.ttrEnd,
                                openConversation.ttrFlag);
                        updater.saveOfflineDialog(openConversation.conversationGroup, offlineTime, openConversation.brand);
                    } else {
                        EvdeDexLog.INSTANCE.info(TAG, "New conversation! id = " + openConversation.conversationId + ", time = " + openConversation.startTs);
                        createNewConversation(openConversation);
                    }
                    // In the OPEN case the active dialog is always the current dialog, even when a
                    // new server dialog was found above.
                    dialog = currentDialog;
                    break;
                case CLOSE:
                    dialog = sdk.dialogsManager.getCurrentDialog();
                    EvdeDexLog.INSTANCE.debug(TAG, "Closing conversation : " + openConversation.conversationId + ", firstClosedConversation = " + firstClosedConversation +
                                                           ", mNumCloseConversations = " + numCloseConversations + ", mNumOpenConversations = " + numOpenConversations);
                    // tryLater is true only for the first closed conversation this instance
                    // handles.
                    boolean tryLater = firstClosedConversation ? true : false;
                    if (firstClosedConversation) {
                        firstClosedConversation = false;
                    }
                    closeConversation(openConversation, tryLater);
                    break;
            }
            activeDialog = dialog;
        }

        // Falls back to the current dialog when the switch left none. With an active dialog,
        // participants are assigned to its dialog id. Otherwise offline dialogs are started by
        // conversation id.
        final Dialog finalActiveDialog = activeDialog == null ? sdk.dialogsManager.getCurrentDialog() : activeDialog;
        if (finalActiveDialog != null) {
            String finalDialogId = finalActiveDialog.getDialogId();
            assignmentSender.sendAssignment(openConversation.brand, openConversation.participants.agentIds, ParticipantType.AGENT, finalDialogId, true, false);
            assignmentSender.sendAssignment(openConversation.brand, openConversation.participants.supervisorIds, ParticipantType.AGENT, finalDialogId, true, false);
            assignmentSender.sendAssignment(openConversation.brand, openConversation.participants.ownerIds, ParticipantType.AGENT, finalDialogId, true, false);
            assignmentSender.sendAssignment(openConversation.brand, openConversation.participants.observerIds, ParticipantType.AGENT, finalDialogId, true, false);
            // Controllers are sent as CONTROLLER; agents, supervisors, owners and observers are
            // all sent as AGENT.
            assignmentSender.sendAssignment(openConversation.brand, openConversation.participants.controllerIds, ParticipantType.CONTROLLER, finalDialogId, true, false);
        }
        else {
            String convId = openConversation.conversationId;
            updater.startOfflineDialog(openConversation.brand, openConversation.participants.agentIds, ParticipantType.AGENT, convId, true, false);
            updater.startOfflineDialog(openConversation.brand, openConversation.participants.supervisorIds, ParticipantType.AGENT, convId, true, false);
            updater.startOfflineDialog(openConversation.brand, openConversation.participants.ownerIds, ParticipantType.AGENT, convId, true, false);
            updater.startOfflineDialog(openConversation.brand, openConversation.participants.observerIds, ParticipantType.AGENT, convId, true, false);
            updater.startOfflineDialog(openConversation.brand, openConversation.participants.controllerIds, ParticipantType.CONTROLLER, convId, true, false);
        }
    }

    /**
     * Closes the given conversation and updates its dialogs.
     *
     * @param serverConversation the conversation to close
     */
    public final void closeConversation(ConversationData serverConversation, boolean tryLater) {
        String originalAgentId = serverConversation.getAgentId();
        ArrayList<Dialog> dialogs = new ArrayList<>();
        Dialog p = sdk.dialogsManager.getCurrentDialog();
        // The current dialog is cleared only when it belongs to the conversation being closed.
        if (p != null && p.getConversationId().equals(serverConversation.conversationId)) {
            sdk.dialogsManager.clearCurrentDialog();
        }
        HashMap<String, Dialog> dialogsMap = ConnectionState.getDialogsMap(serverConversation);
        // The pre-action merges DB and server dialogs into the list before the result callback
        // closes them. The main callback then publishes a close event if the DB record is CLOSE.
        sdk.conversationsManager
                .updateClosedConversation(serverConversation, tryLater)
                .setPreAction(() -> mergeDialogs(serverConversation, dialogs, dialogsMap))
                .setResultCallback(conversation -> updateClosedDialogs(dialogs, dialogsMap, originalAgentId, serverConversation, tryLater, conversation))
                .setMainCallback(this::notifyDialogClosed)
                .execute();
    }

    /**
     * Marks the dialog as closed unless it is already closed or a QuaraRa dialog.
     *
     * @param serverConversation the conversation of the dialog
     * @param dbDialog           the dialog itself from the DB
     * @param tryLater           passed on to the closed dialog update
     */
    public final void closeDialog(ConversationData serverConversation, Dialog dbDialog, boolean tryLater) {
        // Already closed dialogs and QuaraRa dialogs are not updated, only logged as an error.
        if (!dbDialog.isClosed() && dbDialog.getDialogType() != Content.ContentType.QUARARA) {
            // The agent id is captured before the pre-action runs refreshDialogAgent, and
            // updateClosedDialog writes it back onto the DB dialog.
            String originalAgentId = dbDialog.getAgentId();
            sdk.dialogsManager.updateDialogClosed(serverConversation, dbDialog, tryLater)
                    .setPreAction(() -> refreshDialogAgent(serverConversation, dbDialog))
                    .setResultCallback(dialog -> updateClosedDialog(dbDialog, originalAgentId, serverConversation, dialog))
                    .setMainCallback(dialog -> notifyDialogClosedFromRecord(dialog)).execute();
        } else {
            EvdeDexLog.INSTANCE.error(TAG, ErrorCode.ERR_000000C1, "Cannot close a closed dialog");
        }
    }

    /**
     * Creates a new conversation with its dialogs.
     *
     * @param conversationData the conversation received from the server
     */
    public final void createNewConversation(ConversationData conversationData) {
        Long localId = sdk.conversationsManager.getNextLocalId();
        // With a local id, a minimal OPEN record is saved and pending messages are moved to the
        // server ids. Without one, the full server data is stored with its dialogs, agent and TTR.
        if (localId != null) {
            ConversationData newData = new ConversationData();
            newData.localId = localId;
            newData.conversationId = conversationData.conversationId;
            newData.brand = conversationData.brand;
            newData.conversationGroup = conversationData.conversationGroup;
            newData.state = ConversationState.OPEN;
            ContentItem contentItem = conversationData.contentItems[0];
            if (contentItem != null) {
                // The start time is taken from the first content item, if it is not null.
                newData.startTs = contentItem.timestamp;
            }
            EvdeDexLog.INSTANCE.debug(TAG, "new conversation created. " + newData.conversationId);

            DataBaseCommand<Conversation> command = sdk.conversationsManager.saveNewConversation(newData);
            // When no save command is returned, the messages are updated at once instead of after
            // the save.
            if(command != null) {
                command.setResultCallback(conversation -> onDialogCreated(newData, conversation)).execute();
            } else {
                updateMessagesWithServerId(newData);
            }

            ConversationEvent event = new ConversationEvent(newData.conversationId);
            event.setPayload(null);
            sdk.sessionCache.publishNewEvent(event);
        } else {
            final Conversation conversation =
                    sdk.conversationsManager.createOrUpdateConversation(conversationData);

            EvdeDexLog.INSTANCE.debug(TAG, "We have new Current Dialog! "
                    + conversation.getConversationId() + ". Sending request to query messages"
                    + " and update assigned agent details");

            if (!TextUtils.isEmpty(conversationData.getAgentId())) {
                updater.startOfflineDialog(conversationData.brand,
                        new String[]{conversationData.getAgentId()},
                        ParticipantType.AGENT,
                        conversation.getConversationId(),
                        true,
                        true);
            }

            ArrayList<Dialog> dialogs = ConnectionState.getDialogsList(conversationData);
            if (!dialogs.isEmpty()) {
                for (Dialog dialog : dialogs) {
                    handleDialogRemoval(conversationData, dialog);
                }

                // All dialogs are announced and removed, but only the one
                // ConnectionState.findFirstDialog returns is saved.
                Dialog savedDialog = ConnectionState.findFirstDialog(dialogs);
                if (savedDialog != null) {
                    sdk.dialogsManager.saveDialog(savedDialog);
                }
            } else {
                EvdeDexLog.INSTANCE.error(TAG, ErrorCode.ERR_000000C0, "Conversation data has no dialogs!  conversationData: " + EvdeDexLog.INSTANCE.maskPii(conversationData));
            }
            long offlineTime = updater.calculateTtr(conversationData.accountId,
                    conversationData.ttrStart, conversationData.ttrEnd,
                    conversationData.ttrFlag);
            updater.saveOfflineDialog(conversationData.conversationGroup, offlineTime, conversationData.brand);
            ConversationEvent conversationEvent = new ConversationEvent(conversationData.conversationId);
            conversationEvent.setPayload(null);
            sdk.sessionCache.publishNewEvent(conversationEvent);
        }
    }

    public final void updateAgentAssignment(ConversationData serverConversation, Dialog dbDialog) {
        // An assignment is sent when any of the three agent checks holds. An empty server agent id
        // is sent as a null entry.
        if (isAgentAssignedNew(serverConversation, dbDialog)
                || isAgentRemoved(serverConversation, dbDialog)
                || isAgentChanged(serverConversation, dbDialog)) {
            String agentId = serverConversation.getAgentId();
            if (TextUtils.isEmpty(agentId)) {
                EvdeDexLog.INSTANCE.info(TAG, "Assigned agent for conversation " +
                        serverConversation.conversationId + " was cleared");
                agentId = null;
            } else {
                EvdeDexLog.INSTANCE.info(TAG, "new Assigned agent for conversation " +
                        serverConversation.conversationId);
            }
            assignmentSender.sendAssignment(
                    serverConversation.brand,
                    new String[]{agentId},
                    ParticipantType.AGENT,
                    dbDialog.getDialogId(),
                    true,
                    true);
        }
    }
    // endregion
}
