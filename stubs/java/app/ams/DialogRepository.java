// Stand-in for the chat SDK's dialog repository contract (the SDK class is not in the project; the
// SDK is not served by any registry), written from app.command's calls: the dialog that is open
// now, or null. messaging.ConversationsManager implements it over the controller's conversation.
package app.ams;

public interface DialogRepository {
    Dialog2 getActiveDialog();
}
