// Stand-in for the chat SDK's dialog broadcast names (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.conversation.FetchConversationManager's calls: the
// local broadcast that tells that a dialog's messages are in is this prefix plus the dialog's id.
package app.conversation

class DialogEvents private constructor() {
    companion object {
        fun getActionPrefix(): String = "BROADCAST_DIALOG_MESSAGES_READY_"
    }
}
