// Stand-in for the chat SDK's dialog store (the SDK's core is not in the project, and the SDK is not
// served by any registry), written from the calls on MessagingController.dialogsManager: the
// dialogs that the conversation change notifications name (handler.conversation), kept in memory
// by id with the brand's current dialog, its open one; the calls of the connection tasks, the
// requests and FetchConversationManager on the open conversation's dialog and the stored history
// go to the conversations manager, which keeps those.
package messaging;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ams.ConnectionState;
import app.ams.ConversationData;
import app.ams.ConversationRequestData;
import app.ams.Dialog;
import app.ams.Dialog2;
import app.database.DataBaseCommand;
import survey.ConversationStatus;

public class DialogsManager implements ConnectionState {
    private final ConversationsManager conversations;
    private final Map<String, Dialog> dialogs = new ConcurrentHashMap<>();
    private volatile Dialog currentDialog;

    public DialogsManager(ConversationsManager conversations) {
        this.conversations = conversations;
    }

    // The conversation change notifications' dialogs.

    /** The brand's open dialog as the last notifications left it; null when none is open. */
    public Dialog getCurrentDialog() {
        return currentDialog;
    }

    public void clearCurrentDialog() {
        currentDialog = null;
    }

    public Dialog getDialogById(String dialogId) {
        return dialogId == null ? null : dialogs.get(dialogId);
    }

    /** Keeps the dialog; an open one becomes the brand's current dialog. */
    public void saveDialog(Dialog dialog) {
        dialogs.put(dialog.getDialogId(), dialog);
        if (dialog.getStatus() == ConversationStatus.OPEN) {
            currentDialog = dialog;
        }
    }

    /** Forgets the dialog (it is kept again as the service now gives it). */
    public void removeDialog(Dialog dialog) {
        dialogs.remove(dialog.getDialogId());
        if (dialog.equals(currentDialog)) {
            currentDialog = null;
        }
    }

    /** Deletes the brand's dialog of that id; the command gives whether it was kept. */
    public DataBaseCommand<Boolean> deleteDialog(String brandId, String dialogId) {
        return new DataBaseCommand<>(() -> {
            Dialog dialog = getDialogById(dialogId);
            if (dialog == null || (dialog.getBrand() != null && !dialog.getBrand().equals(brandId))) {
                return false;
            }
            removeDialog(dialog);
            return true;
        });
    }

    /** Closes the dialog in the store (kept anew when the store did not hold it); the command gives it. */
    public DataBaseCommand<Dialog> updateDialogClosed(ConversationData conversation, Dialog dialog, boolean tryLater) {
        return new DataBaseCommand<>(() -> {
            Dialog stored = getDialogById(dialog.getDialogId());
            if (stored == null) {
                stored = dialog;
                dialogs.put(dialog.getDialogId(), dialog);
            }
            stored.setStatus(ConversationStatus.CLOSE);
            if (stored.equals(currentDialog)) {
                currentDialog = null;
            }
            return stored;
        });
    }

    /** The stored dialogs of the conversation. */
    public DataBaseCommand<ArrayList<Dialog>> getDialogsByConversation(String conversationId) {
        return new DataBaseCommand<>(() -> {
            ArrayList<Dialog> result = new ArrayList<>();
            for (Dialog dialog : dialogs.values()) {
                if (dialog.getConversationId() != null && dialog.getConversationId().equals(conversationId)) {
                    result.add(dialog);
                }
            }
            return result;
        });
    }

    /** The conversation's open stored dialog, else its first; null (no command) when the store holds none of it. */
    public DataBaseCommand<Dialog> loadConversationDialog(ConversationData conversation) {
        ArrayList<Dialog> stored = getDialogsByConversation(conversation.conversationId).produce();
        Dialog dialog = ConnectionState.findFirstDialog(stored);
        return dialog == null ? null : new DataBaseCommand<>(() -> dialog);
    }

    /** The brand's current dialog; the command gives null when the brand has none. */
    public DataBaseCommand<Dialog> loadCurrentDialog(String brandId) {
        return new DataBaseCommand<>(() -> {
            Dialog dialog = currentDialog;
            return dialog != null && dialog.getBrand() != null && dialog.getBrand().equals(brandId) ? dialog : null;
        });
    }

    /** The stored dialogs of the conversation take the agent that the service now assigns it. */
    public void updateConversationDialogs(ConversationData conversation) {
        for (Dialog dialog : getDialogsByConversation(conversation.conversationId).produce()) {
            dialog.setAgentId(conversation.getAgentId());
        }
    }

    // The open conversation's dialog and the stored history: the conversations manager's.

    @Override
    public void loadDialogs(String brandId) {
        conversations.loadDialogs(brandId);
    }

    @Override
    public Dialog2 getLatestDialog() {
        return conversations.getLatestDialog();
    }

    @Override
    public void clearPendingDialogs(String brandId) {
        conversations.clearPendingDialogs(brandId);
    }

    public ConversationsManager getDialogs() {
        return conversations.getDialogs();
    }

    public Dialog2 getActiveDialog() {
        return conversations.getActiveDialog();
    }

    public DataBaseCommand<Dialog2> queryActiveDialog(String conversationId) {
        return conversations.queryActiveDialog(conversationId);
    }

    public void updateLastSequence(String dialogId, int sequence) {
        conversations.updateLastSequence(dialogId, sequence);
    }

    public DataBaseCommand<kotlin.Unit> updateDialogOnRequestFailure(ConversationRequestData request, boolean notify) {
        return conversations.updateDialogOnRequestFailure(request, notify);
    }

    public void createTempDialog(String targetId, String brandId, long time) {
        conversations.createTempDialog(targetId, brandId, time);
    }

    public void updateDialogState(String dialogId, ConversationStatus state) {
        conversations.updateDialogState(dialogId, state);
    }

    public ArrayList<Dialog2> getDialogsInMemory(String conversationId) {
        return conversations.getDialogsInMemory(conversationId);
    }

    public DataBaseCommand<ArrayList<Dialog2>> loadDialogsFromDb(String conversationId) {
        return conversations.loadDialogsFromDb(conversationId);
    }

    public void updateDialog(Dialog2 dialog) {
        conversations.updateDialog(dialog);
    }

    public void setCurrentDialog(Dialog2 dialog) {
        conversations.setCurrentDialog(dialog);
    }

    public DataBaseCommand<Dialog2> saveDialog(ConversationData conversation, Dialog2 dialog, boolean notify) {
        return conversations.saveDialog(conversation, dialog, notify);
    }
}
