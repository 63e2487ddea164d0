// Stand-in for the chat SDK's offline dialog helper (the SDK class is not in the project; the SDK
// is not served by any registry), written from the project's calls: while the consumer writes
// offline, it puts the brand's welcome message at the start of the conversation that the
// controller keeps.
package app.ams;

import app.message.ConversationSettings;
import messaging.MessagingController;

public class OfflineDialogStarter {
    private final MessagingController controller;

    public OfflineDialogStarter(MessagingController controller) {
        this.controller = controller;
    }

    public void addWelcomeMessage(String brandId, ConversationSettings welcomeMessage, String dialogId, ChatMessage.Origin origin) {
        controller.addWelcomeMessage(brandId, welcomeMessage);
    }
}
