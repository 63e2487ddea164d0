package conversation

import app.ams.Conversation
import app.ams.Dialog2
import java.util.concurrent.ConcurrentHashMap
import messaging.MessagingController

/**
 * The conversations and dialogs that the chat keeps in memory, by id. Linking a target to an id
 * lets go of the target's kept copy under that id (its row was just deleted). The current dialog
 * is the controller's open one, else the last dialog kept that is not closed.
 */
internal class ConversationCache(private val controller: MessagingController) : ConversationStore, DialogStore {
    private val conversations = ConcurrentHashMap<String, Conversation>()
    private val dialogs = ConcurrentHashMap<String, Dialog2>()

    @Volatile
    private var lastDialogId: String? = null

    override fun saveConversation(conversation: Conversation?) {
        val id = conversation?.getConversationId() ?: return
        conversations[id] = conversation
    }

    override fun linkConversation(targetId: String?, conversationId: String) {
        conversations.computeIfPresent(conversationId) { _, kept -> kept.takeUnless { it.getTargetId() == targetId } }
    }

    override fun getConversation(conversationId: String): Conversation? = conversations[conversationId]

    override fun saveDialog(dialog: Dialog2) {
        val id = dialog.getDialogId() ?: return
        dialogs[id] = dialog
        lastDialogId = id
    }

    override fun getDialog(dialogId: String): Dialog2? = dialogs[dialogId]

    override fun linkDialog(targetId: String, dialogId: String) {
        dialogs.computeIfPresent(dialogId) { _, kept -> kept.takeUnless { it.getTargetId() == targetId } }
    }

    override val currentDialog: Dialog2?
        get() = controller.dialogsManager.getActiveDialog()
            ?: lastDialogId?.let { dialogs[it] }?.takeUnless { it.isClosed() }
}
