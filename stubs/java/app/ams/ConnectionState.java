// Stand-in for the chat SDK's dialog store contract as the connection tasks use it (the SDK class is
// not in the project; the SDK is not served by any registry), written from app/conversation's
// DataBaseTask and HandlePendingMessagesTask, and handler.conversation's reading of a
// conversation's dialogs. messaging.DialogsManager implements it.
package app.ams;

import java.util.ArrayList;
import java.util.HashMap;

import protocol.ContentItem;
import survey.ConversationStatus;

public interface ConnectionState {
    void loadDialogs(String brandId);

    Dialog2 getLatestDialog();

    void clearPendingDialogs(String brandId);

    /** The dialogs that the service's conversation names, in its order, each with the conversation's agent. */
    static ArrayList<Dialog> getDialogsList(ConversationData conversation) {
        ArrayList<Dialog> dialogs = new ArrayList<>();
        for (ContentItem item : conversation.contentItems) {
            if (item == null || item.dialogId == null) {
                continue;
            }
            Dialog dialog = new Dialog(conversation.brand, conversation.conversationId, item.dialogId, item.type,
                    ConversationStatus.parse(item.state));
            dialog.setAgentId(conversation.getAgentId());
            dialogs.add(dialog);
        }
        return dialogs;
    }

    /** The same dialogs by id. */
    static HashMap<String, Dialog> getDialogsMap(ConversationData conversation) {
        HashMap<String, Dialog> dialogs = new HashMap<>();
        for (Dialog dialog : getDialogsList(conversation)) {
            dialogs.put(dialog.getDialogId(), dialog);
        }
        return dialogs;
    }

    /** The conversation's open dialog, else its first; null when it has none. */
    static Dialog findFirstDialog(ArrayList<Dialog> dialogs) {
        for (Dialog dialog : dialogs) {
            if (dialog.getStatus() == ConversationStatus.OPEN) {
                return dialog;
            }
        }
        return dialogs.isEmpty() ? null : dialogs.get(0);
    }
}
