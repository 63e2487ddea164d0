// Stand-in for the chat SDK's dialog closer, under the name that GenericSubscribeResponseHandler
// calls it by (the SDK class is not in the project; the SDK is not served by any registry):
// onDialogClosed marks a dialog closed when the chat service refused to subscribe to its messages;
// the SDK's controller (messaging.MessagingController) then stops treating it as open.
package app.conversation;

import messaging.MessagingFacade;

public final class DocumentControllerResult {

    public static final DocumentControllerResult instance = new DocumentControllerResult();

    private DocumentControllerResult() {
    }

    public void onDialogClosed(String dialogId) {
        MessagingFacade.getInstance().getManager().onDialogClosed(dialogId);
    }
}
