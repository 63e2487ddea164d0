// Stand-in for the chat SDK's dialog helpers (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.conversation.FetchConversationManager's calls: the
// dialogs of a conversation as the store keeps them, and which of them is the open one.
package ams;

import java.util.ArrayList;

import app.ams.ConversationData;
import app.ams.Dialog2;
import model.DialogChannel;
import protocol.Content;
import protocol.ContentItem;
import survey.ConversationStatus;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static ArrayList<Dialog2> getDialogs(ConversationData conversation) {
        ArrayList<Dialog2> dialogs = new ArrayList<>();
        for (ContentItem item : conversation.contentItems) {
            if (item == null) {
                continue;
            }
            Dialog2 dialog = new Dialog2(conversation.targetId, conversation.brandId);
            dialog.setConversationId(conversation.conversationId);
            dialog.setDialogId(item.dialogId);
            dialog.setState("OPEN".equals(item.state) ? ConversationStatus.OPEN : ConversationStatus.CLOSE);
            dialog.setChannelType(item.type == Content.ContentType.QUARARA ? DialogChannel.Type.QUARARA : DialogChannel.Type.MESSAGING);
            dialog.setStartTimestamp(item.timestamp);
            dialog.setEndTimestamp(conversation.endTs);
            dialog.setAgentId(conversation.getAgentId());
            dialog.setCloseReason(item.closeReason);
            dialogs.add(dialog);
        }
        return dialogs;
    }

    /** The open dialog of the list, or null when all are closed. */
    public static Dialog2 getCurrentDialog(ArrayList<Dialog2> dialogs) {
        for (Dialog2 dialog : dialogs) {
            if (dialog.isOpen()) {
                return dialog;
            }
        }
        return null;
    }
}
