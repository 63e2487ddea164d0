/*
 * Clears a brand's pending state. It runs MarkPendingAsFailedTask with a callback that calls
 * resendAllPendingMessages on the message store. It then clears pending conversations and dialogs,
 * signals onDone, and finally requests a conversation refresh.
 */
package app.conversation;

import app.ams.ClientConfig;
import app.ams.ConnectionState;
import app.ams.MarkPendingAsFailedTask;
import app.ams.MessageStore;
import app.logging2.EvdeDexLog;
import app.store.LocalStore;

import messaging.MessagingController;

public class HandlePendingMessagesTask extends CallbackTask {

    public MessageStore store;
    public ClientConfig dataStore;
    public ConnectionState pendingStore;
    public LocalStore dbHelper;


    /**
     * All four collaborators are taken from the controller's managers once, at construction.
     */
    public HandlePendingMessagesTask(MessagingController controller) {
        this.store = controller.formsController;
        this.dataStore = controller.conversationsManager;
        this.pendingStore = controller.dialogsManager;
        this.dbHelper = controller.engagementManager;
    }

    private void markPendingAsFailed() {
        store.resendAllPendingMessages(brandId);
    }

    @Override
    public void execute() {
        EvdeDexLog.instance.debug("HandlePendingMessagesTask", "Running mark all pending messages as failed task...");
        new MarkPendingAsFailedTask(dbHelper, brandId, () -> markPendingAsFailed()).execute();

        dataStore.clearPendingConversations(brandId);
        pendingStore.clearPendingDialogs(brandId);

        // onDone is signalled before the refresh is requested, so the listener does not wait on
        // refreshConversations.
        listener.onDone();

        dataStore.refreshConversations(brandId);
    }
}
