// Stand-in for the chat SDK's post-conversation handler (the SDK class is not in the project; the
// SDK is not served by any registry), written from app.ams.MessageStore's calls: once a dialog is
// closed, the controller drops it as the open conversation. The stand-in controller shows no
// satisfaction survey, so that is all it does.
package app.ams;

import app.core.Callback2;
import messaging.MessagingController;

public class PostConversationHandler {
    private final MessagingController controller;

    public PostConversationHandler(MessagingController controller) {
        this.controller = controller;
    }

    public void handle(String targetId, Dialog2 dialog, String brandId, String agentId, boolean showSurvey,
                       Callback2<Void, Exception> callback) {
        controller.onDialogClosed(dialog.getDialogId());
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
