/*
 * Declares how conversations are saved, fetched by id and linked to a target id.
 */
package conversation

import app.ams.Conversation

internal interface ConversationStore {
    fun saveConversation(conversation: Conversation?)
    fun linkConversation(targetId: String?, conversationId: String)

    fun getConversation(conversationId: String): Conversation?
}
