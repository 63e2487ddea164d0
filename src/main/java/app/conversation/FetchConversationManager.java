/*
 * Fetches conversation history and dialog messages for a brand and tracks when all of that work
 * has finished. Each fetch creates a bounded queue and starts a background thread on it. Producers
 * enqueue a QueryRequest with count +1 before sending a request, and one with -1 plus a success
 * flag when it completes. The thread sums these per conversation index until every index below the
 * session's cap is back at zero, the 5 second poll times out, the network drops, or the socket
 * reports it did not reconnect. _queueFinished, keyed by the queue's hashCode, must be false
 * before anything is offered and turns true when the thread ends, after which offers fail. The
 * static dialogRequestStatus map stops a dialog being fetched twice while STARTED, and
 * reqestedAgents does the same for profiles until a history thread ends.
 */
package app.conversation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import messaging.MessagingController;

import app.command.QueryMessagesUMSCommand;
import app.command.ChatCommandBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import model.DialogChannel;
import model.Dialog2Messages;
import model.Participants;

import ams.BrandState;
import ams.DialogUtils;
import protocol.UserProfile;
import app.ams.Conversation;
import app.ams.ConversationData;
import app.ams.OfflineDialogStarter;
import app.ams.Dialog2;
import ams.SessionsStarter;

import app.core.AppContextHolder;
import app.core.Callback2;
import app.core.InternetConnectionService;
import app.core.LocalBroadcastSubscription;

import app.network.TraceSpan;
import app.network.OperationType;
import app.network.TraceManager;

import errors.ErrorCode;

import app.logging2.FlowTag;
import app.logging2.EvdeDexLog;

import app.consumer.ConsumerManager;

import app.message.Consumer;

import app.http2.HttpErrorException;
import app.http2.ResponseUtilsKt;

import callbacks.StateChangeListener;

import messaging.RequestType;
import messaging.TaskState;

import survey.ConversationState;
import survey.ConversationStatus;


/**
 * One instance serves one MessagingController, but dialogRequestStatus and conversationsById are
 * static and so shared by every instance.
 */
public class FetchConversationManager {

    private static final String TAG = "FetchConversationManager";

    /**
     * Created by initManagers; used for agent and controller profile requests, for timing info on
     * open conversations and for the fetchUsers call on each refreshed dialog.
     */
    public OfflineDialogStarter offlineDialogStarter;
    /**
     * Adds resolve messages for closed dialogs once their history has been counted as done;
     * created by initManagers.
     */
    public SessionsStarter _sessionsStarter;

    /**
     * Set to the capped history count by updateConversations and to 1 by fetchConversationDialogs;
     * the history thread reads it only in a log line and uses its own numConverastionsUIToUpdate
     * argument as the real cap.
     */
    public int numConversationsToUpdate;

    /**
     * Ids of agents and controllers whose profile was already requested, so each is requested once
     * per history session; the check and add run under the set's own lock, and the set is emptied
     * in the finally block of every history thread.
     */
    public Set<String> reqestedAgents = Collections.synchronizedSet(new HashSet<>());
    /**
     * Dialog id to broadcast subscription, added by the history thread for each dialog it sees in
     * a queued conversation; updateFetchHistoryListener retries entries that never got a
     * broadcast, then unregisters and clears them all. Writers lock on the map itself.
     */
    public final HashMap<String, LocalBroadcastSubscription> dialogListeners = new HashMap<>();
    public final MessagingController app;
    /**
     * A dialog whose status is STARTED is skipped by fetchConversationDialogs; the message task's
     * listener overwrites it with SUCCESS or FAILURE, after which the dialog may be requested
     * again.
     */
    public static final Map<String, TaskState> dialogRequestStatus = new ConcurrentHashMap<>();

    /**
     * Cap on how many conversations in updateConversations get their messages fetched; with 3
     * eligible conversations only indexes 0 and 1 do.
     */
    public final int _numHistoryConv = 2;

    /**
     * Queue hashCode to finished flag: false from just before a thread starts, true once it ends;
     * checkQueryNotFinished treats a missing entry like true.
     */
    public final Map<Integer, Boolean> _queueFinished = new ConcurrentHashMap<>();

    /**
     * Conversations whose refresh found no dialogs, stored by conversation id and waiting for
     * refreshPendingConversation; onConversationClosed drops an entry.
     */
    public static Map<String, Conversation> conversationsById = new HashMap<>();


    public FetchConversationManager(MessagingController app) {
        this.app = app;
        initManagers();
    }

    /**
     * Called from the constructor; a later call replaces both starters with new ones bound to the
     * same controller.
     */
    public void initManagers() {
        offlineDialogStarter = new OfflineDialogStarter(app);
        _sessionsStarter = new SessionsStarter(app);
    }

    /**
     * Picks the message command in fetchDialogMessages for dialogs not on the QUARARA channel: UMS
     * uses QueryMessagesUMSCommand from the dialog's last server sequence, INCA uses
     * QueryMessagesTask and marks the conversation so its completion is reported.
     */
    public enum ConversationSource {
        UMS,
        INCA
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////// Bring History
    ///////////////////////////////////////////////////////////////////////////
    public final void addQueryRequest(final BlockingQueue<QueryRequest> queue, final int index, final ConversationData conversation, final int queryRequestedCount) {
        // Enqueues a request with status true; the count is +1 before sending a request, or 0 to
        // register an index with nothing outstanding. An InterruptedException, which
        // offerQueryRequest also raises once the session is finished, is only logged, so callers
        // carry on.
        try {
            EvdeDexLog.instance.debug(TAG, "#" + index + " Adding " + queryRequestedCount + " to queue");
            offerQueryRequest(queue, new QueryRequest(index, queryRequestedCount, conversation, true));
        } catch (InterruptedException e) {
            EvdeDexLog.instance.error(TAG, ErrorCode.ERR_00000067, "#" + index + " Problem adding to query messages queue", e);
        }
    }

    public final void addQueryRequestFlagged(final BlockingQueue<QueryRequest> queue, final int index, final ConversationData conversation, final int queryRequestedCount, final boolean status) {
        // Used for completions, with count -1 and the outcome in status; a failure to enqueue is
        // only logged, so a late callback after the session ended has no further effect.
        try {
            EvdeDexLog.instance.debug(TAG, "#" + index + " Adding " + queryRequestedCount + " to queue");
            offerQueryRequest(queue, new QueryRequest(index, queryRequestedCount, conversation, status));
        } catch (InterruptedException e) {
            EvdeDexLog.instance.error(TAG, ErrorCode.ERR_00000068, "#" + index + " Problem adding to query messages queue", e);
        }
    }


    public final void offerQueryRequest(final BlockingQueue<QueryRequest> queue, QueryRequest queryRequest) throws InterruptedException {
        // Checked first so a finished session rejects the request even when the queue has room.
        checkQueryNotFinished(queue);
        // Waiting in 500 ms slices instead of using put lets a producer blocked on a full queue
        // stop once the history thread marks the session finished.
        while (!queue.offer(queryRequest, 500, TimeUnit.MILLISECONDS)) {
            checkQueryNotFinished(queue);
        }
    }

    public final void checkQueryNotFinished(BlockingQueue<QueryRequest> queue) throws InterruptedException {
        // ArrayBlockingQueue keeps the identity hashCode, so each session's queue has its own
        // entry.
        Boolean isFinished = _queueFinished.get(queue.hashCode());
        // A missing entry counts as finished, so offers to a queue never registered in
        // _queueFinished always fail.
        if (isFinished == null || isFinished) {
            throw new InterruptedException("Query session was already finished");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////// Fetch Conversation
    ///////////////////////////////////////////////////////////////////////////
    public void refreshConversation(Conversation conversation) {
        // When no dialogs are in memory, the database load completes asynchronously in
        // refreshConversationFromDb. Either way the fetch runs in refresh mode with isActualFetch
        // false, so its history thread adds no resolve messages and reports no failure to
        // updateHistoryFetchFailed.
        ArrayList<Dialog2> allDialogsByConversationId = app.dialogsManager.getDialogsInMemory(conversation.getConversationId());

        if (allDialogsByConversationId.size() == 0) { // dialogs weren't found in memory, check DB
            EvdeDexLog.instance.debug(TAG, "refreshConversation: dialogs not found in memory, checking database...");
            app.dialogsManager.loadDialogsFromDb(conversation.getConversationId())
                    .onResult(dialogs -> this.refreshConversationFromDb(conversation, dialogs))
                    .execute();
        } else {
            EvdeDexLog.instance.debug(TAG, "refreshConversation: dialogs found in memory. Re-fetch conversation: " + conversation.getConversationId());
            fetchConversationDialogs(conversation, allDialogsByConversationId, true, false);
        }
    }

    public final void refreshConversationFromDb(Conversation conversation, ArrayList<Dialog2> dialogs) {
        // No dialogs anywhere: the conversation is parked in conversationsById so
        // refreshPendingConversation can retry it, then the error is raised in this callback.
        if (dialogs == null || dialogs.size() <= 0) {
            conversationsById.put(conversation.getConversationId(), conversation);

            EvdeDexLog.instance.error(TAG, ErrorCode.ERR_00000064, "refreshConversation: Missing dialogs for conversation ID:" + conversation.getConversationId());
            throw new RuntimeException("refreshConversation: Missing dialogs for conversation ID:" + conversation.getConversationId());
        } else {
            // re-fetch this conversation and get history
            EvdeDexLog.instance.debug(TAG, "refreshConversation: dialogs found in database. Re-fetch conversation: " + conversation.getConversationId());

            // call conv fetch
            fetchConversationDialogs(conversation, dialogs, true, false);
        }
    }

    public void refreshPendingConversation(String dialogId) {
        // The entry is removed before refreshing, so it is present again only if this refresh also
        // finds no dialogs.
        if (dialogId != null && conversationsById != null) {
            Conversation conv = conversationsById.get(dialogId);
            if (conv != null) {
                conversationsById.remove(dialogId);
                refreshConversation(conv);
            }
        }
    }

    /** A closed conversation no longer waits for a refresh. */
    public void onConversationClosed(String conversationId) {
        conversationsById.remove(conversationId);
    }

    public void fetchConversation(Conversation conversation, ArrayList<Dialog2> assignedDialogs) {
        String brandId = conversation.getBrandId();

        // With the brand disconnected the fetch ends at once as unsuccessful, and no queue or
        // thread is created.
        if (!app.engagementManager.isConnected(brandId)) {
            EvdeDexLog.instance.info(TAG, "Brand is not connected. can't fetch dialog for " + conversation.getConversationId());
            app.messagesManager.onHistoryFetchEnded(false);
            return;
        }

        // isActualFetch true lets a closed dialog that reaches zero outstanding requests get a
        // resolve message.
        fetchConversationDialogs(conversation, assignedDialogs, false, true);
    }

    public final void fetchConversationDialogs(Conversation conversation,
                                               ArrayList<Dialog2> assignedDialogs,
                                               boolean refreshMode,
                                               boolean isActualFetch) {
        // Capacity equals the number of dialogs passed in, so the list must not be empty, since
        // ArrayBlockingQueue rejects a capacity of zero; producers that find it full wait in
        // offerQueryRequest.
        BlockingQueue<QueryRequest> queue = new ArrayBlockingQueue<>(assignedDialogs.size());

        // get all valid dialogs that we still haven't initiated requests for
        ArrayList<Dialog2> validAssignedDialogs = new ArrayList<>();

        // Check and mark happen together under this instance's lock, so two calls for the same
        // dialog cannot both start it; null dialogs and dialogs without an id are dropped
        // silently.
        synchronized (this) {
            for (Dialog2 d : assignedDialogs) {
                // get all valid dialogs with no duplicates
                if (d != null && d.getDialogId() != null) {
                    if (dialogRequestStatus.get(d.getDialogId()) != TaskState.STARTED) {
                        validAssignedDialogs.add(d);

                        // add this dialog to our request status map - we are initiating a request for this dialog
                        dialogRequestStatus.put(d.getDialogId(), TaskState.STARTED);
                    } else {
                        EvdeDexLog.instance.info(TAG, "fetchConversation: Ignore request for dialogId: : " + d.getDialogId());
                    }
                }
            }
        }

        // Must be set before the thread and any offer, because offerQueryRequest rejects a queue
        // without a false entry. The thread below gets a cap of 1 because every dialog uses index
        // 0; if every dialog was skipped, nothing is queued and it ends on its 5 second poll
        // timeout.
        _queueFinished.put(queue.hashCode(), false);

        // start thread which will block on the queue
        startHistoryFetchThread(conversation.getBrandId(), 1, queue, isActualFetch, false);

        // add requests to query all valid dialogs
        for (Dialog2 assignedDialog : validAssignedDialogs) {
            if (assignedDialog != null) {
                String assignedAgentId = assignedDialog.getAssignedAgentId();
                // Reset to 1 for each dialog; the history thread only logs it.
                numConversationsToUpdate = 1;

                // Each dialog gets a ConversationData holding all valid dialogs, so the history
                // thread registers broadcast listeners for each of them.
                ConversationData conversationObject = new ConversationData(conversation.getBrandId(), conversation, validAssignedDialogs);

                ConversationSource conversationSource = conversation.isFromUms() ? ConversationSource.UMS : ConversationSource.INCA;
                EvdeDexLog.instance.info(TAG, "Fetching dialog for " + conversation.getConversationId() + " sending request to query unread messages via " + conversationSource.name());
                // Index 0 for every dialog, so each +1 and later -1 lands in the one slot the
                // thread was told to watch.
                fetchDialogMessages(conversationObject, assignedDialog, queue, 0, conversationSource);

                // This profile request is not given the queue, so the history thread never counts
                // its outcome.
                offlineDialogStarter.fetchUsers(conversation.getTargetId(), new String[]{assignedAgentId}, Participants.Role.AGENT, assignedDialog.getAssignmentInfo(), false, refreshMode);
            } else {
                EvdeDexLog.instance.error(TAG, ErrorCode.ERR_00000065, "fetchConversation: Missing open dialog in conversation: " + conversation.getConversationId());
            }
        }
    }

    /**
     * Returns true for a null conversation and false for a null list; otherwise it returns true
     * only if some element has an equal conversationId, and a miss is logged.
     */
    public final boolean isConversationPresentInHistory(ConversationData convFromHistory, List<ConversationData> conversationsFromInca) {
        if (convFromHistory == null) {
            return true;
        }
        if (conversationsFromInca == null) {
            return false;
        }
        for (ConversationData conv : conversationsFromInca) {
            if (conv.conversationId.equals(convFromHistory.conversationId)) {
                return true;
            }
        }
        EvdeDexLog.instance.info(TAG, "isConversationPresentInHistory: UMS conversation " + convFromHistory.conversationId + " is missing from INCA conversations list. Fetch it from UMS.");
        return false;
    }

    public void updateConversations(String brandId,
                                    List<ConversationData> closedConversations,
                                    List<ConversationData> activeConversations) {
        // With nothing to fetch, the brand becomes ready only if the network is up, and the
        // history fetch is marked failed when it is not. The fetch is then reported as ended
        // without starting a thread.
        if (isEmptyList(closedConversations) && isEmptyList(activeConversations)) {
            // nothing to fetch: update the brand state according to the network
            synchronized (app.engagementManager) {
                BrandState model = app.engagementManager.getBrandState(brandId);
                if (model != null) {
                    boolean networkAvailable = InternetConnectionService.isNetworkAvailable();
                    model.setReady(networkAvailable);

                    app.conversationsManager.updateHistoryFetchFailed(brandId, !networkAvailable);
                }
            }

            app.messagesManager.onHistoryFetchEnded(true);

            return;
        }

        // Counts the conversations that will be processed: closed ones not skipped as duplicates
        // of an open INCA conversation, plus all active ones. Example: 3 closed with 1 skipped and
        // 1 active gives 3, which is capped below to 2.
        int numConversationsInCC = 0;
        if (!isEmptyList(closedConversations)) {
            for (ConversationData conversation : closedConversations) {
                if (!isSkippedClosedConversation(conversation, activeConversations)) {
                    numConversationsInCC++;
                }
            }
        }
        if (!isEmptyList(activeConversations)) {
            numConversationsInCC += activeConversations.size();
        }

        if (numConversationsInCC >= _numHistoryConv) {
            numConversationsToUpdate = _numHistoryConv;
        } else {
            numConversationsToUpdate = numConversationsInCC;
        }

        if (numConversationsToUpdate > 0) {
            // Room for two entries per history conversation; producers beyond that wait in
            // offerQueryRequest.
            BlockingQueue<QueryRequest> queue = new ArrayBlockingQueue<>(numConversationsToUpdate * 2);
            _queueFinished.put(queue.hashCode(), false);

            // start thread which will block on the queue
            int index = 0;
            boolean shouldBringHistory;
            // Started before any request is queued, so producers blocked on a full queue are
            // drained. shouldUpdateFetchHistoryListener is true here, so a failed session reports
            // updateHistoryFetchFailed.
            startHistoryFetchThread(brandId, numConversationsToUpdate, queue, true, true);

            if (closedConversations != null) {
                for (ConversationData conversation : closedConversations) {
                    // filter if the conversation has been returned by INCA (this is only for closed conversation list that comes from UMS)
                    if (isSkippedClosedConversation(conversation, activeConversations)) {
                        // If UMS returned a closed conversation, which is a match of an open INCA conversation
                        // then it's not a valid close dialog. skip it
                        continue;
                    }

                    // Indexes are handed out in order, closed first and then active, and only the
                    // first numConversationsToUpdate bring history. Example: with a cap of 2, two
                    // closed conversations take 0 and 1 and bring history, and one active at 2 is
                    // only saved.
                    shouldBringHistory = index < numConversationsToUpdate;
                    EvdeDexLog.instance.debug(TAG, "Saving conversation #" + index + " source: UMS. bringing messages: " + shouldBringHistory);
                    processConversation(conversation, shouldBringHistory, queue, index, ConversationSource.UMS);
                    index++;
                }
            }

            if (activeConversations != null) {
                for (ConversationData conversation : activeConversations) {
                    shouldBringHistory = index < numConversationsToUpdate;
                    EvdeDexLog.instance.debug(TAG, "Saving conversation #" + index + " source: INCA. bringing messages: " + shouldBringHistory);
                    processConversation(conversation, shouldBringHistory, queue, index, ConversationSource.INCA);
                    index++;
                }
            }

            EvdeDexLog.instance.debug(TAG, "Finished updating conversations in DB. waiting for query messages responses (if there is))");
        } else {
            int index = 0;
            // No history to bring. just save to DB and notify UI (no callback required)
            for (ConversationData conv : closedConversations) {
                processConversation(conv, false, null, index, ConversationSource.UMS);
                index++;
            }
            for (ConversationData conv : activeConversations) {
                processConversation(conv, false, null, index, ConversationSource.INCA);
                index++;
            }

            app.messagesManager.syncDatabase().onDone(() -> onDbUpdateFinished(brandId)).execute();
        }
    }

    private boolean isSkippedClosedConversation(ConversationData conversation, List<ConversationData> activeConversations) {
        // A closed conversation is skipped only when its id also appears in the active list and
        // the stored source for its key is INCA; with a null or empty active list nothing is
        // skipped.
        return conversation.state == ConversationState.CLOSE &&
                isConversationPresentInHistory(conversation, activeConversations) &&
                app.conversationsManager.getConversationSource(conversation.conversationKey) == ConversationSource.INCA;
    }

    /**
     * Marks the brand ready without checking the connection, unlike finishHistory.
     */
    public final void onDbUpdateFinished(String brandId) {
        EvdeDexLog.instance.debug(TAG, "Finished updating conversations in DB. waiting for query messages responses (if there is))");
        // mark the brand as ready
        if (app.engagementManager.getBrandState(brandId) != null) {
            app.engagementManager.getBrandState(brandId).setReady(true);
        }
    }

    public final void processConversation(ConversationData conversation,
                                          boolean fetchHistory,
                                          final BlockingQueue<QueryRequest> queue,
                                          final int index,
                                          ConversationSource conversationSource) {
        // Conversations in any state other than OPEN or CLOSE are ignored.
        switch (conversation.state) {
            case OPEN:
                // The open path runs synchronously: the conversation and each of its dialogs are
                // stored before the current dialog is set.
                app.conversationsManager.saveConversation(conversation);

                ArrayList<Dialog2> dialogs = DialogUtils.getDialogs(conversation);
                Dialog2 currentDialog = DialogUtils.getCurrentDialog(dialogs);
                for (Dialog2 dialog : dialogs) {
                    app.dialogsManager.updateDialog(dialog);
                }

                // set the current dialog if we have one
                app.dialogsManager.setCurrentDialog(currentDialog);

                // set timing info
                long diff = offlineDialogStarter.calculateTimeDiff(conversation.brandId, conversation.startTime, conversation.endTime, conversation.delayTime);
                offlineDialogStarter.applyTimeDiff(conversation.timingType, diff, conversation.brandId);

                // if list contains a current dialog then send request to query messages on current dialog
                if (currentDialog != null) {
                    EvdeDexLog.instance.debug(TAG, "We have a new Current Dialog! " + currentDialog.getDialogId() + ". Sending request to query messages and update assigned agent details");
                }
                // Agents and controllers are requested even with no current dialog; with
                // fetchHistory, each new id adds one outstanding request at this index.
                fetchAgentsAndControllers(conversation, fetchHistory, queue, index);

                // Without fetchHistory nothing is queued, so conversations past the cap do not
                // hold up the history thread.
                if (fetchHistory && currentDialog != null) {
                    fetchDialogMessages(conversation, currentDialog, queue, index, conversationSource);
                }

                break;
            // The closed path is asynchronous: dialogs are saved and queued only after
            // updateClosedConversation returns, while the history thread is already polling.
            case CLOSE:
                // update the closed conversation, then handle all of its dialogs
                app.conversationsManager.updateClosedConversation(conversation, false)
                        .onResult(conversation1 -> this.fetchAllDialogs(conversation, fetchHistory, conversationSource, queue, index, conversation1))
                        .execute();
                break;
        }
    }

    /**
     * Saves every dialog of a closed conversation and, when fetchHistory is set, queues a message
     * fetch for each.
     */
    public final void fetchAllDialogs(ConversationData conversation, boolean fetchHistory, ConversationSource conversationSource, BlockingQueue<QueryRequest> queue, int index, Conversation conversation1) {
        // get all past dialogs on this closed conversation
        ArrayList<Dialog2> allDialogs = DialogUtils.getDialogs(conversation);

        for (Dialog2 dialog : allDialogs) {
            // executeSync makes each save finish before that dialog's fetch is queued.
            app.dialogsManager.saveDialog(conversation, dialog, false).executeSync();

            if (fetchHistory) {
                // A null stored conversation still gets a 0-count entry. This creates the index in
                // the thread's counts with nothing outstanding, so the index can count as finished
                // and reach the resolve check.
                if (conversation1 != null) {
                    EvdeDexLog.instance.debug(TAG, "Sending request to query unread messages... newer than sequence: " + conversation1.getLastServerSequence() + " source = " + conversationSource);
                    fetchDialogMessages(conversation, dialog, queue, index, conversationSource);
                } else {
                    addQueryRequest(queue, index, conversation, 0);
                }
            }
        }

        // Called after the dialog loop, so the same index first counts the message fetches and
        // then the profile fetches.
        fetchAgentsAndControllers(conversation, fetchHistory, queue, index);
    }


    public final void fetchDialogMessages(final ConversationData conversation, final Dialog2 dialog, final BlockingQueue<QueryRequest> queue, final int index, final ConversationSource conversationSource) {
        // Only the UMS branch creates a trace span; the listener ends it on success and cancels it
        // on failure.
        TraceSpan conversationUpdateFetchMessagesSpan = null;

        final ChatCommandBase queryMessagesTask;
        // Channel type takes precedence over the source: QUARARA dialogs always use
        // QueryQuaraRaMessagesCommand and do not set conversation.source.
        if (dialog.getChannelType() == DialogChannel.Type.QUARARA) {
            // co-browse dialog
            queryMessagesTask = new QueryQuaraRaMessagesCommand(this.app, conversation.brandId, conversation, dialog, false);
        } else {
            if (conversationSource.equals(ConversationSource.UMS)) {
                queryMessagesTask = new QueryMessagesUMSCommand(this.app, conversation.brandId, conversation.conversationId, dialog.getDialogId(), dialog.getLastServerSequence(), false);
                this.app.conversationsManager.onUmsFetchStarted(conversation.brandId, conversation.conversationId);
                conversationUpdateFetchMessagesSpan = TraceManager.instance.startTraceSpan(OperationType.UMS_GET_CONV_MESSAGES);
            } else {
                // Returns before queuing anything, so placeholder ids add no outstanding count and
                // leave the dialog's status as it was.
                if ("TEMP_CONVERSATION".equals(conversation.conversationId) || "TEMP_DIALOG".equals(dialog.getDialogId())) {
                    return;
                }

                // Marking the source here is what lets onDone call onIncaFetchCompleted.
                conversation.source = conversationSource;
                queryMessagesTask = new QueryMessagesTask(this.app, conversation.brandId, conversation.conversationId, dialog.getDialogId(), false);
            }
        }

        // An effectively final copy, so the anonymous listener can capture the span.
        final TraceSpan spanCopy = conversationUpdateFetchMessagesSpan;

        // The listener given to setTempId turns the task outcome into a -1 entry for this index,
        // with status true on success and false on failure.
        queryMessagesTask.setTempId(new TaskFailureListener() {
            @Override
            public void onDone() {
                if (spanCopy != null) {
                    spanCopy.end();
                }

                // SUCCESS replaces STARTED, so the dialog can be fetched again later.
                dialogRequestStatus.put(dialog.getDialogId(), TaskState.SUCCESS);
                addQueryRequestFlagged(queue, index, conversation, -1, true);

                if (conversation.source == ConversationSource.INCA) {
                    app.conversationsManager.onIncaFetchCompleted(conversation.brandId, conversation.conversationId);
                }
            }

            @Override
            public void onFailure(RequestType type, Throwable error) {
                if (spanCopy != null) {
                    spanCopy.cancel();
                }

                // An expired token defers the -1 until authentication settles. On AUTH_FAILED the
                // callback below records the failure; on a swap to another brand's consumer the
                // same command runs again.
                if (ResponseUtilsKt.isTokenExpired(error)) {
                    handleAuthFailure(queryMessagesTask, error, (command, error1) -> {
                        dialogRequestStatus.put(dialog.getDialogId(), TaskState.FAILURE);
                        addQueryRequestFlagged(queue, index, conversation, -1, false);
                    });

                    return;
                }

                dialogRequestStatus.put(dialog.getDialogId(), TaskState.FAILURE);
                addQueryRequestFlagged(queue, index, conversation, -1, false);
            }
        });

        // The +1 is queued before execute, so the thread sees this request counted before its
        // completion can lower the slot. If the session has already finished, the failure is only
        // logged and the task still runs.
        addQueryRequest(queue, index, conversation, 1);

        // send the query request
        queryMessagesTask.execute();
    }

    /**
     * Agents come first, then controllers; an id listed in both roles is requested once because of
     * reqestedAgents.
     */
    public final void fetchAgentsAndControllers(ConversationData conversationObject, boolean fetchHistory, BlockingQueue<QueryRequest> queue, int index) {
        // send request to query agent data
        for (String agentId : conversationObject.participants.agentIds) {
            fetchUserDataForAgent(conversationObject, agentId, Participants.Role.AGENT, fetchHistory, queue, index);
        }

        // send request to query controller data
        for (String controllerId : conversationObject.participants.controllerIds) {
            fetchUserDataForAgent(conversationObject, controllerId, Participants.Role.CONTROLLER, fetchHistory, queue, index);
        }
    }

    public final void fetchUserDataForAgent(final ConversationData conversationObject, String agentId, final Participants.Role participant, final boolean fetchHistory, final BlockingQueue<QueryRequest> queue, final int index) {
        // Check and add are one step under the set's lock, so two threads cannot both request the
        // same id.
        synchronized (reqestedAgents) {
            if (reqestedAgents.contains(agentId)) {
                return;
            }

            reqestedAgents.add(agentId);
        }

        Callback2<UserProfile, Exception> getUserProfileTask;
        if (fetchHistory) {
            EvdeDexLog.instance.debug(TAG, "Bringing user data for conversation index: " + index + " agent: " + agentId);
            // The +1 is queued before the profile request is sent.
            addQueryRequest(queue, index, conversationObject, 1);

            getUserProfileTask = new Callback2<UserProfile, Exception>() {
                @Override
                public void onSuccess(UserProfile response) {
                    EvdeDexLog.instance.debug(TAG, "onSuccess Bringing user data for conversation index: " + index);
                    addQueryRequestFlagged(queue, index, conversationObject, -1, true);
                }

                @Override
                public void onError(Exception error) {
                    EvdeDexLog.instance.debug(TAG, "onError Bringing user data for conversation index: " + index);
                    // An error also reports status true, so a failed profile never blocks the
                    // resolve message for the conversation.
                    addQueryRequestFlagged(queue, index, conversationObject, -1, true);
                }
            };
        } else {
            // With no callback, nothing is counted for this profile.
            getUserProfileTask = null;
        }

        offlineDialogStarter.fetchUsersWithCallback(conversationObject.targetId, new String[]{agentId}, participant, null, false, true, getUserProfileTask);
    }

    /**
     * One queue entry. index is the conversation slot, with -1 as the socket-not-ready signal.
     * queryRequestedCount is added to that slot's outstanding count: +1 sent, -1 done, 0 only
     * registers the slot. status is a completion's outcome, and conversation supplies the dialogs
     * to listen for.
     */
    public class QueryRequest {
        public int index;
        public int queryRequestedCount;
        public boolean status;
        public ConversationData conversation;

        public QueryRequest(int pIndex, int pQueryRequestedCount, ConversationData pConversation, boolean pStatus) {
            index = pIndex;
            queryRequestedCount = pQueryRequestedCount;
            conversation = pConversation;
            status = pStatus;
        }
    }


    /**
     * Consumes one session's queue on a new thread. The cap names which indexes, 0 to cap-1, must
     * all return to zero. saveResolveWriterMessage allows resolve messages, and
     * shouldUpdateFetchHistoryListener lets a failure reach updateHistoryFetchFailed.
     */
    public final void startHistoryFetchThread(final String brandId,
                                              final int numConverastionsUIToUpdate,
                                              final BlockingQueue<QueryRequest> queue,
                                              final boolean saveResolveWriterMessage,
                                              final boolean shouldUpdateFetchHistoryListener) {
        (new Thread(new Runnable() {
            // Socket-ready subscription, set by registerReceiver and unregistered in finally or
            // when the socket reports it did not reconnect.
            public LocalBroadcastSubscription subscription;

            @Override
            public void run() {
                // Resolve-message callbacks still running; while any remain, the finally block
                // leaves finishHistory to the last of them.
                List<Callback2<Void, Exception>>  pendingCallbacks = new ArrayList<>();
                boolean failed = false;
                QueryRequest lastQueryRequest = null;
                Exception lastException = null;
                // Index to outstanding count; SparseIntArray.get returns 0 for a missing key, so
                // the first +1 makes a slot 1.
                SparseIntArray queryMaps = new SparseIntArray(numConverastionsUIToUpdate);
                try {
                    registerReceiver();

                    boolean finishedQuerying = false;
                    while (!finishedQuerying) {
                        // check the network explicitly before waiting on the queue
                        if (!InternetConnectionService.isNetworkAvailable()) {
                            EvdeDexLog.instance.debug(TAG, "Can't fetch history from server. no network. ");
                            throw new IllegalStateException("Can't fetch history from server.  no network.");
                        }

                        final long ALLOWED_TIMEOUT_SECS = 5;
                        // A 5 second wait with no entry ends the session as failed; the wait
                        // starts again for every entry.
                        QueryRequest queryRequest = queue.poll(ALLOWED_TIMEOUT_SECS, TimeUnit.SECONDS);

                        if (queryRequest != null) {
                            ConversationData conversation = queryRequest.conversation;

                            // Each dialog of the conversation gets one broadcast listener;
                            // onDialogReady unregisters it, and updateFetchHistoryListener later
                            // retries dialogs whose listener never received anything.
                            if (conversation != null && conversation.dialogs != null) {
                                for (Dialog2Messages dialog : conversation.dialogs) {
                                    String dialogId = dialog.dialogId;
                                    synchronized (dialogListeners) {
                                        if (dialogListeners.get(dialogId) == null) {
                                            LocalBroadcastSubscription localReceiver = new LocalBroadcastSubscription.Builder()
                                                    .addAction(DialogEvents.Companion.getActionPrefix() + dialogId)
                                                    .build((context, intent) -> onDialogReady(dialogId, context, intent));
                                            dialogListeners.put(dialogId, localReceiver);
                                        }
                                    }
                                }
                            }

                            EvdeDexLog.instance.debug(TAG, "waitFetchConversationFinished: didDialogGetMessages == " + dialogListeners.size());
                            // Kept for finishHistory, which uses its conversation to retry silent
                            // dialogs; the socket signal stores a request with no conversation.
                            lastQueryRequest = queryRequest;
                        }

                        // The -1 socket signal skips counting and ends the loop through the else
                        // branch, just like a timeout.
                        if (queryRequest != null && queryRequest.index != -1) {
                            int existingMapCount = queryMaps.get(queryRequest.index);
                            // Example: a closed conversation at index 0 queues +1 for messages and
                            // +1 for one agent, giving 2; the two completions bring it back to 0.
                            int newMapCount = existingMapCount + queryRequest.queryRequestedCount;
                            boolean success = queryRequest.status;
                            queryMaps.put(queryRequest.index, newMapCount);
                            EvdeDexLog.instance.debug(TAG, "query maps requests " + queryMaps + " new value = " + newMapCount + " addResolveMessage = " + saveResolveWriterMessage + " success = " + success);

                            // if one of the queries fail we don't send the ResolveWriter message to indicate the conversation is really closed
                            if (newMapCount == 0) {
                                ConversationData conversation = queryRequest.conversation;
                                // The status of the entry that brings the slot to zero decides: if
                                // it is a failed message fetch, no resolve message is added even
                                // if earlier requests succeeded. isClosed accepts a CLOSE
                                // conversation or one with any closed dialog.
                                boolean isResolveWriter = success && saveResolveWriterMessage && isClosed(conversation);
                                if (isResolveWriter) {
                                    Callback2<Void, Exception> de = new Callback2<Void, Exception>() {
                                        @Override
                                        public void onError(Exception error) {
                                            EvdeDexLog.instance.warning(TAG, "Failed adding resolve message.", error);
                                            finish();
                                        }

                                        @Override
                                        public void onSuccess(Void response) {
                                            finish();
                                        }

                                        // A callback finishing while the loop still runs finds
                                        // queryMaps non-empty and does nothing more. Once the loop
                                        // has cleared queryMaps, the last callback to finish calls
                                        // finishHistory with false, which skips the retry of
                                        // silent dialogs.
                                        public final void finish() {
                                            pendingCallbacks.remove(this);
                                            if (pendingCallbacks.isEmpty() && queryMaps.size() == 0) {
                                                finishHistory(queryRequest, false);
                                            }
                                        }
                                    };
                                    pendingCallbacks.add(de);
                                    addResolveMessage(queryRequest, de);
                                }

                                // Only checked when a slot reaches zero, so a session ends on a
                                // completion, a zero-count entry, a timeout, the socket signal or
                                // an exception.
                                finishedQuerying = allQueriesFinished(queryMaps);
                            }
                        } else {
                            // just break if we timed out on queue
                            EvdeDexLog.instance.warning(TAG, "Fetching history thread was interrupted or timeout expired");
                            failed = true;
                            // A non-null lastException makes the finally block report the fetch as
                            // failed when the session allows it.
                            lastException = new NullPointerException();
                            finishedQuerying = true;
                        }
                    }

                    // clear anything that we haven't looked at when this thread was done
                    queryMaps.clear();
                } catch (final Exception e) {
                    EvdeDexLog.instance.warning(TAG, "Failed fetching messages from history: ", e);
                    queryMaps.clear();
                    failed = true;
                    lastException = e;
                } finally {
                    // close the queue
                    _queueFinished.put(queue.hashCode(), true);
                    // The queue was just marked finished, so later offers from producers fail and
                    // are logged. Clearing the agent set lets the next session request the same
                    // profiles again.
                    reqestedAgents.clear();


                    if (subscription != null) {
                        subscription.unregister();
                    }

                    // report a failed fetch if the fetch history listener should be updated
                    app.conversationsManager.updateHistoryFetchFailed(brandId, shouldUpdateFetchHistoryListener && lastException != null);

                    if (!pendingCallbacks.isEmpty()) {
                        EvdeDexLog.instance.debug(TAG, "Finished fetching messages from history but we are still waiting for Resolve messages to be added to DB...");
                    } else {
                        // finishHistory receives failed as its shouldUpdateListener flag, so only
                        // a failed session retries dialogs that never got a broadcast.
                        finishHistory(lastQueryRequest, failed);
                    }
                }
            }


            // Missing slots read as -1, so every index below the cap must have been seen and be
            // back at zero. Example with cap 2: {0:0, 1:0} is finished and {0:0} is not; an index
            // that is never queued leaves the loop to end on the poll timeout.
            public boolean allQueriesFinished(SparseIntArray queryMaps) {
                if (queryMaps.get(numConverastionsUIToUpdate - 1, -1) == 0) {
                    for (int i = 0; i < numConverastionsUIToUpdate; i++) {
                        if (queryMaps.get(i, -1) != 0) {
                            return false;
                        }
                        if (i == numConverastionsUIToUpdate - 1) {
                            return true;
                        }
                    }
                }
                return false;
            }

            // A conversation counts as closed if its own state is CLOSE or any one of its dialogs
            // is CLOSE.
            public final boolean isClosed(ConversationData conversation) {
                if (conversation.state == ConversationState.CLOSE) {
                    return true;
                }

                ArrayList<Dialog2> dialogs = DialogUtils.getDialogs(conversation);

                for (Dialog2 d : dialogs) {
                    if (d.getState() == ConversationStatus.CLOSE) {
                        return true;
                    }
                }

                return false;
            }

            // The same callback is passed for every closed dialog; dialogs in other states get no
            // resolve message.
            public final void addResolveMessage(final QueryRequest queryRequest, Callback2<Void, Exception> callback) {
                ConversationData conversation = queryRequest.conversation;

                EvdeDexLog.instance.debug(TAG, "Adding resolve message to " + conversation.conversationId + " index = " + queryRequest.index + " numConversationToUpdateUI = " + numConversationsToUpdate);

                ArrayList<Dialog2> dialogs = DialogUtils.getDialogs(conversation);

                for (Dialog2 dialog : dialogs) {
                    // The flag passed below is true for an index beyond the history cap, using
                    // this session's cap.
                    if (dialog.getState() == ConversationStatus.CLOSE) {
                        // resolve in this case
                        _sessionsStarter.addResolveMessage(
                                conversation.targetId,
                                dialog,
                                conversation.getConsumerId(),
                                dialog.getCloseReason(),
                                queryRequest.index >= numConverastionsUIToUpdate,
                                callback);
                    }
                }
            }

            public final void onSocketReady(final BlockingQueue<QueryRequest> queue, Context context, Intent intent) {
                // A missing extra reads as false, so it is treated as not reconnected.
                boolean didSocketReconnect = intent.getBooleanExtra("BROADCAST_KEY_SOCKET_READY_EXTRA", false);
                // socket is not ready: unblock the waiting thread
                if (!didSocketReconnect) {
                    if (subscription != null) {
                        subscription.unregister();
                    }
                    // The -1 sentinel wakes the polling thread at once instead of waiting for the
                    // timeout.
                    queue.add(new QueryRequest(-1, -1, null, false));
                }
            }

            public final void registerReceiver() {
                // Called at the start of run, so the socket broadcast can end the wait from the
                // first poll.
                subscription = new LocalBroadcastSubscription.Builder()
                        .addAction("BROADCAST_KEY_SOCKET_READY_ACTION")
                        .build((context, intent) -> onSocketReady(queue, context, intent)
                        );
            }

            public final void onDialogReady(String dialogId, Context context, Intent intent) {
                // the dialog is ready, stop listening for it
                LocalBroadcastSubscription localReceiver = dialogListeners.get(dialogId);
                if (localReceiver != null) {
                    localReceiver.unregister();
                }
            }

            public void finishHistory(QueryRequest queryRequest, boolean shouldUpdateListener) {
                // mark the brand as ready if it is still connected
                if (app.engagementManager.getBrandState(brandId) != null && !app.engagementManager.getBrandState(brandId).isReady()) {
                    if (app.engagementManager.isConnected(brandId)) {
                        app.engagementManager.getBrandState(brandId).setReady(true);
                    }
                }

                // notify that fetching the history has finished
                updateFetchHistoryListener(queryRequest, shouldUpdateListener);

                EvdeDexLog.instance.debug(TAG, "Finished fetching messages from history ! ");
            }
        })).start();
    }

    public final void updateFetchHistoryListener(QueryRequest queryRequestResult, boolean shouldUpdateListener) {
        // When false, the fetch is reported as ended once, with no retries.
        if (shouldUpdateListener) {
            boolean retried = false;
            synchronized (dialogListeners) {
                for (String dialogId : dialogListeners.keySet()) {
                    LocalBroadcastSubscription l = dialogListeners.get(dialogId);
                    if (l != null) {
                        // Dialogs that never got a broadcast are queried once more. In this
                        // branch, onHistoryFetchEnded is called once per retried dialog, from its
                        // callback, whatever the outcome, or once below if none is retried.
                        if (l.neverReceived()) {
                            EvdeDexLog.instance.debug(TAG, "updateFetchHistoryListener: dialog ID has no messages: " + dialogId);
                            // retried follows the same null checks as retryDialogQuery. When that
                            // method returns early without running its listener, the single call
                            // below still ends the fetch.
                            if (queryRequestResult != null && queryRequestResult.conversation != null) {
                                retried = true;
                            }
                            retryDialogQuery(queryRequestResult, dialogId, new TaskFailureListener() {
                                @Override
                                public void onDone() {
                                    app.messagesManager.onHistoryFetchEnded(true);
                                }

                                @Override
                                public void onFailure(RequestType requestType, Throwable error) {
                                    app.messagesManager.onHistoryFetchEnded(true);
                                }
                            });
                        }
                        // Every listener is unregistered, received or not, and the map is emptied
                        // for the next session.
                        l.unregister();
                    }
                }
                dialogListeners.clear();
            }
            if (!retried) {
                app.messagesManager.onHistoryFetchEnded(true);
            }

        } else {
            app.messagesManager.onHistoryFetchEnded(true);
        }
    }

    /**
     * Returns the live static map, not a copy, as a raw Map.
     */
    public static Map getDialogRequestStatus() {
        return dialogRequestStatus;
    }

    /**
     * Queries the dialog again with the task's flag set to true; the listener is never called when
     * the request or its conversation is null.
     */
    public final void retryDialogQuery(final QueryRequest queryRequest, final String dialogId, TaskFailureListener messageListener) {
        if (queryRequest == null || queryRequest.conversation == null) {
            return;
        }

        EvdeDexLog.instance.info(TAG, FlowTag.DIALOGS, "QueryRequest timed out - ERR_00000066");
        ConversationData conversationObject = queryRequest.conversation;
        QueryMessagesTask queryMessagesTask = new QueryMessagesTask(app, conversationObject.brandId, conversationObject.conversationId, dialogId, true);
        queryMessagesTask.setTempId(messageListener);
        queryMessagesTask.execute();
    }

    /**
     * Lets dialogs left as STARTED be requested again.
     */
    public static void clearDialogRequestStatus() {
        EvdeDexLog.instance.debug(TAG, "clearDialogRequestStatusMap");
        dialogRequestStatus.clear();
    }

    public final boolean isEmptyList(List<ConversationData> conversations) {
        return conversations == null || conversations.size() == 0;
    }

    /**
     * Returns null as Unit so it can be passed as a Kotlin function reference to onTokenExpired.
     */
    public final Unit clearAuthState() {
        app.authController.clearAuthState();

        return null;
    }

    public final void handleAuthFailure(final ChatCommandBase command, Throwable error, final FailureCallback callback) {
        // The cast requires an HttpErrorException; the only caller passes errors for which
        // isTokenExpired returned true.
        final HttpErrorException httpError = (HttpErrorException) error;
        final ConsumerManager consumerManager = AppContextHolder.instance.getConsumerManager();
        StateChangeListener authStateListener = new StateChangeListener() {
            @Override
            public void onStateChanged(@NonNull ConsumerManager.AuthStatus oldState, @NonNull ConsumerManager.AuthStatus newState, @Nullable Consumer oldConsumer, @Nullable Consumer newConsumer) {
                // A swap means authentication finished with a different non-null brand id. Using &
                // instead of && evaluates every brand id lookup even when an earlier term is
                // false.
                boolean isSwapConsumer = oldState.equals(ConsumerManager.AuthStatus.AUTH_IN_PROGRESS)
                        & newState.equals(ConsumerManager.AuthStatus.AUTHENTICATED)
                        & ConsumerManager.extractBrandId(oldConsumer) != null
                        & ConsumerManager.extractBrandId(newConsumer) != null
                        & !TextUtils.equals(ConsumerManager.extractBrandId(oldConsumer), ConsumerManager.extractBrandId(newConsumer));
                boolean didAuthenticationFail = newState.equals(ConsumerManager.AuthStatus.AUTH_FAILED);

                // The listener removes itself before re-running the command, so one expiry re-runs
                // it once; any other transition leaves it subscribed.
                if (isSwapConsumer) {
                    consumerManager.removeSubscription(this);
                    command.execute();
                    return;
                }

                if (didAuthenticationFail) {
                    consumerManager.removeSubscription(this);
                    callback.onFailure(command, error);
                }
            }
        };

        // The token expiry is reported first, with clearAuthState as its action, and the state
        // listener is added after it.
        consumerManager.onTokenExpired(httpError, this::clearAuthState);
        consumerManager.addSubscription(authStateListener);
    }

    /**
     * Receives the command and the original error when authentication fails after a token expiry.
     */
    public interface FailureCallback {
        void onFailure(ChatCommandBase command, Throwable throwable);
    }
}
