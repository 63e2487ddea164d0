// Stand-in for the chat SDK's messaging-service query of a dialog's newer messages (the SDK class is
// not in the project; the SDK is not served by any registry), written from the calls of
// handler.conversation and app.conversation.FetchConversationManager: the dialog's messages after
// the given sequence are asked for again through the controller, and the listener hears when they
// are in or that the query failed.
package app.command;

import java.util.ArrayList;

import app.ams.Dialog2;
import app.core.Callback2;
import messaging.MessagingController;
import messaging.RequestType;

public class QueryMessagesUMSCommand extends ChatCommandBase {
    private final int fromSequence;

    public QueryMessagesUMSCommand(MessagingController controller, String brandId, String conversationId,
                                   String dialogId, int fromSequence, boolean offline) {
        super(controller, brandId, conversationId, dialogId, offline);
        this.fromSequence = fromSequence;
    }

    @Override
    public void execute() {
        sessionInfo.messageQueries.queryMessages(filePath, new ArrayList<>(), true, isOffline,
                new Callback2<Dialog2, Exception>() {
                    @Override
                    public void onSuccess(Dialog2 dialog) {
                        if (callback != null) {
                            callback.onDone();
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        if (callback != null) {
                            callback.onFailure(RequestType.QUERY_MESSAGES, error);
                        }
                    }
                });
    }

    @Override
    public String toString() {
        return "QueryMessagesUMSCommand{" + filePath + " after " + fromSequence + "}";
    }
}
