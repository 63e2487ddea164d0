/*
 * Replays chat events that were queued while offline, once a dialog can take them. Public entry
 * points either queue work on DataBaseExecutor or return a DataBaseCommand that the caller runs.
 * processOfflineMessages runs only while the messaging state is paused, and it creates a
 * conversation when no usable dialog exists. processActiveDialog sends a dialog down one of three
 * paths: clearing it, post-survey handling, or an optional welcome message followed by sending the
 * stored events and marking them read. The unread count from the delegated MessagingState is
 * compared against the three companion constants to choose the post-survey behaviour.
 */
package app.messages2

import androidx.annotation.WorkerThread
import app.database.DataBaseCommand
import app.database.DataBaseExecutor
import app.logging2.EvdeDexLog
import app.message.ConversationSettings
import app.ams.ChatItem
import app.ams.Dialog2
import app.messaging4.ConversationApi
import app.messaging4.DialogFetchApi
import app.messaging4.EventStore
import app.messaging4.MessagingState
import com.evdedex.messaging.welcome.WelcomeMessageRepository
import survey.DialogType

/**
 * MessagingState members are forwarded to offlineMessagesController, so a bare call such as
 * currentDialogId reaches the same object as messagesController.
 */
internal class OfflineManager(
    offlineMessagesController: MessagingState,
    private val offlineConversationRepository: DialogFetchApi,
    private val offlineDialogRepository: ConversationApi,
    private val offlineMessagesRepository: EventStore,
    private val welcomeMessageManager: WelcomeMessageRepository
) : MessagingState by offlineMessagesController {

    /**
     * Keeps a named reference to the delegate so calls to it can be written explicitly.
     */
    private val messagesController = offlineMessagesController

    fun scheduleOfflineMessages() {

        // The work runs on the database executor, not on the calling thread.
        DataBaseExecutor.executeCommand { processOfflineMessages() }
    }

    fun deletePendingMessagesAsync(): DataBaseCommand<Void> {

        // Nothing is deleted until the caller executes the returned command.
        return DataBaseCommand { deletePendingMessages() }
    }

    fun scheduleActiveDialog(activeDialog: Dialog2) {

        DataBaseExecutor.executeCommand { processActiveDialog(activeDialog) }
    }

    @JvmName("shouldShowPCSOptions")
    fun shouldShowPCSOptions(): Boolean {

        // True only when the unread count is exactly 1.
        return getUnreadCount() == UNREAD_COUNT_SHOW_POST_SURVEY
    }

    @JvmName("shouldCreateConversationAfterPCS")
    fun shouldCreateConversationAfterPCS(): Boolean {

        // True only when the unread count is exactly 2.
        return getUnreadCount() == UNREAD_COUNT_CREATE_CONVERSATION
    }

    @JvmOverloads
    fun createConversationTask(conversationRequestId: Long = 0): DataBaseCommand<Dialog2> {

        // Creation is deferred until the command executes; processOfflineMessages calls execute()
        // on it directly.
        val valueSupplier = DataBaseCommand.ValueSupplier { createDialogForConversation(conversationRequestId) }

        return DataBaseCommand(valueSupplier)
    }

    fun deleteMessage(brandId: String, eventId: String) {

        // The event stays in the store and is only marked read.
        offlineMessagesRepository.markEventRead(brandId, eventId)
    }

    private fun processOfflineMessages() {

        // Sending goes ahead only while isPaused is true; any other state returns here.
        if (!messagesController.isPaused) {

            EvdeDexLog.debug(TAG, "Offline mode is disabled. Skipping sending offline messages.")

            return
        }

        // The current dialog id is used as the brand id for every lookup below.
        val brandId = messagesController.currentDialogId

        if (brandId.isEmpty()) {

            EvdeDexLog.debug(TAG, "Brand id is empty. Skipping sending offline messages.")

            return
        }

        if (!offlineMessagesRepository.hasPendingEvents(brandId)) {

            EvdeDexLog.debug(TAG, "No offline messages found. Skipping creation of new conversation.")

            return
        }

        // An offline, temporary or closed active dialog does not count; fall back to the brand's dialog
        val dialog = offlineDialogRepository.getActiveSession()
            ?.takeIf { it.dialogId != "OFFLINE_DIALOG" }
            ?.takeIf { it.dialogId != "TEMP_DIALOG" }
            ?.takeIf { !it.isClosed }
            ?: offlineDialogRepository.fetchBrandConfig(brandId)

        // A conversation is requested only when neither the active session nor the brand fallback
        // yields a dialog, and execute() runs the request synchronously on this thread.
        if (dialog == null) {

            val newDialog = createConversationTask().execute()

            EvdeDexLog.debug(TAG, "Sending new conversation request for offline dialog: $newDialog")

            // The 0 passed here matches the default request id used by createConversationTask().
            messagesController.cancelRequest(0)
        }
    }

    private fun createDialogForConversation(requestId: Long): Dialog2 {

        // Both the target and the brand come from currentDialogId, so the two arguments hold the
        // same value.
        val targetId = messagesController.currentDialogId
        val brandId = messagesController.currentDialogId
        val conversation2 = offlineConversationRepository.fetchDialog(
            brandId,
            targetId,
            requestId
        )

        // The conversationId returned by fetchDialog feeds this lookup, so the two calls must run
        // in this order.
        return offlineDialogRepository.fetchConversation(brandId, targetId, conversation2.conversationId, requestId)
    }

    private fun getMessagesForDialog(brandId: String, dialogId: String): List<ChatItem> {

        // The dialog entry is removed first, and the events returned are every stored event id for
        // the brand.
        offlineMessagesRepository.removeDialog(dialogId)

        return offlineMessagesRepository.getEventsByIds(brandId, offlineMessagesRepository.getEventIds(brandId))
    }

    /**
     * Returns Void? so that it can back a DataBaseCommand<Void>; the result is null whether or not
     * the delete succeeded.
     */
    private fun deletePendingMessages(): Void? {

        val log = EvdeDexLog

        log.debug(TAG, "Started removing pending offline messages")

        try {

            offlineMessagesRepository.deleteBrand(currentDialogId)

            log.debug(TAG, "Pending offline messages successfully deleted")
        } catch (t: Throwable) {

            log.debug(TAG, "Error occurred while clearing pending offline messages.")
        }

        return null
    }

    private fun processActiveDialog(activeDialog: Dialog2) {

        // Even when nothing is pending, the offline dialog state for the target is still cleared.
        if (!offlineMessagesRepository.hasPendingEvents(activeDialog.brandId)) {

            EvdeDexLog.debug(TAG, "No offline messages found. Skipping offline messages processing.")

            clearOfflineDialog(activeDialog.targetId)

            return
        }

        // Post-survey dialogs skip both the welcome message and the normal send path.
        if (activeDialog.type == DialogType.POST_SURVEY) {

            handleActivePcsDialog(activeDialog)

            return
        }

        val brandId = activeDialog.brandId

        val dialogId = activeDialog.dialogId

        // A welcome message is considered only for a dialog with sequence number 0 or below, such
        // as a new dialog whose sequence is still 0.
        if (activeDialog.sequenceNumber <= 0) {

            addWelcomeMessageIfNeeded(brandId, dialogId)
        }

        val messages = getMessagesForDialog(brandId, dialogId)

        sendMessages(activeDialog, messages)
    }

    @WorkerThread
    private fun sendMessages(dialog: Dialog2, messages: List<ChatItem>) {

        // Each sent id is added to this set, so a later message with the same event id is skipped.
        val eventIds = offlineMessagesRepository.getEventIds(currentDialogId).toMutableSet()

        for (e in messages.asSequence().filterNot { eventIds.contains(it.messagingChatMessage.eventId) }) {

            val event = e.messagingChatMessage

            val log = EvdeDexLog

            log.debug(TAG, "Sending offline message: ${log.maskPii(event)}")

            eventIds.add(event.eventId)

            messagesController.storeMessage(e)
        }

        // Every id in the set is marked read under the dialog's brand, both those present at the
        // start and those added by the loop.
        offlineMessagesRepository.markEventsRead(dialog.brandId, eventIds)

        clearOfflineDialog(dialog.targetId)
    }

    @WorkerThread
    private fun addWelcomeMessageIfNeeded(brandId: String, dialogId: String) {

        // A welcome message is added only while the messaging state reports it is connected.
        if (!messagesController.isConnected) {

            EvdeDexLog.debug(TAG, "Offline welcome message is disabled.")

            return
        }

        // A dialog that is already stored gets no second welcome message.
        if (offlineMessagesRepository.isDialogStored(dialogId)) {

            EvdeDexLog.debug(TAG, "Offline welcome message was already added to database.")

            return
        }

        val settings = welcomeMessageManager.getWelcomeMessage(brandId)

        if (settings.welcomeMessageFrequency == ConversationSettings.MessageFrequency.EVERY_CONVERSATION) {

            EvdeDexLog.debug(TAG, "Welcome message is set for every conversation. Processing...")

            messagesController.setWelcomeMessage(brandId, dialogId, settings)

            return
        }

        // Otherwise the welcome message is set only when the pending count is 0 or 1; a count of 2
        // or more skips it.
        if (offlineConversationRepository.getPendingCount() < 2) {

            EvdeDexLog.debug(TAG, "Welcome message frequency is set to first conversation. Processing...")

            messagesController.setWelcomeMessage(brandId, dialogId, settings)

            return
        }

        EvdeDexLog.debug(TAG, "Welcome message should not be shown for this flow.")
    }

    @WorkerThread
    private fun handleActivePcsDialog(dialog: Dialog2) {

        val log = EvdeDexLog

        log.debug(TAG, "Handling active PCS dialog.")

        // The store is cleared first, whichever branch runs next.
        offlineMessagesRepository.clearAll()

        // For example, a count of 0 sends the messages, 2 requests the dialog status, 1 deletes
        // the events and marks the dialog read, and any other value such as 5 sends as for 0.
        when (val pcsBehavior = messagesController.getUnreadCount()) {

            UNREAD_COUNT_DO_NOTHING -> {

                val messages = getMessagesForDialog(dialog.brandId, dialog.dialogId)

                sendMessages(dialog, messages)
            }

            UNREAD_COUNT_CREATE_CONVERSATION -> {

                messagesController.fetchDialogStatus(dialog.dialogId, null)
            }

            UNREAD_COUNT_SHOW_POST_SURVEY -> {

                val messages = getMessagesForDialog(dialog.brandId, dialog.dialogId)

                for (message in messages) {

                    // Events are deleted one at a time by their event id.
                    offlineMessagesRepository.deleteEvent(message.messagingChatMessage.eventId)
                }

                offlineMessagesRepository.markDialogRead(dialog.dialogId)

                clearOfflineDialog(dialog.targetId)

            }

            else -> {

                log.debug(TAG, "Unsupported PCS dialog behavior value: $pcsBehavior. Sending messages as is")

                val messages = getMessagesForDialog(dialog.brandId, dialog.dialogId)

                sendMessages(dialog, messages)
            }
        }
    }

    @WorkerThread
    private fun clearOfflineDialog(targetId: String) {

        EvdeDexLog.debug(TAG, "Clear offline dialog and conversation")
        // The target is removed from both repositories, first from the dialog side and then from
        // the conversation side.
        offlineDialogRepository.cancelTarget(targetId)
        offlineConversationRepository.removeTarget(targetId)
    }

    companion object {

        private const val TAG = "OfflineManager"

        /**
         * These values are compared with getUnreadCount() in the PCS checks and in
         * handleActivePcsDialog.
         */
        private const val UNREAD_COUNT_DO_NOTHING = 0

        private const val UNREAD_COUNT_SHOW_POST_SURVEY = 1

        private const val UNREAD_COUNT_CREATE_CONVERSATION = 2

    }
}
