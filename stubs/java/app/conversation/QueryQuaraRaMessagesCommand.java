// Stand-in for the chat SDK's co-browse dialog query as the history fetch names it (the SDK class is
// not in the project; the SDK is not served by any registry), written from
// app.conversation.FetchConversationManager's calls: NbsTextField's query for a stored dialog.
package app.conversation;

import app.ams.ConversationData;
import app.ams.Dialog2;
import messaging.MessagingController;

public class QueryQuaraRaMessagesCommand extends NbsTextField {
    public QueryQuaraRaMessagesCommand(MessagingController controller, String brandId, ConversationData conversation,
                                       Dialog2 dialog, boolean offline) {
        super(controller, brandId, conversation, dialog.getDialogId(), offline);
    }
}
