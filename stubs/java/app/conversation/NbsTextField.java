// Stand-in for the chat SDK's co-browse dialog query (the SDK class is not in the project; the SDK
// is not served by any registry), written from handler.conversation's calls: a co-browse or video
// call dialog's messages are asked for again as app.conversation.QueryMessagesTask asks for any
// dialog's, and the listener hears when they are in or that the query failed.
package app.conversation;

import app.ams.ConversationData;
import app.ams.Dialog;
import messaging.MessagingController;

public class NbsTextField extends QueryMessagesTask {

    public NbsTextField(MessagingController controller, String brandId, ConversationData conversation,
                        Dialog dialog, boolean offline) {
        this(controller, brandId, conversation, dialog.getDialogId(), offline);
    }

    protected NbsTextField(MessagingController controller, String brandId, ConversationData conversation,
                           String dialogId, boolean offline) {
        super(controller, brandId, conversation.conversationId, dialogId, offline);
    }
}
