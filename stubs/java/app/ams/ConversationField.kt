// Stand-in for the chat SDK's conversation field change (the SDK class is not in the project; the
// SDK is not served by any registry), written from the project's calls: one change of a
// conversation's field, such as a participant REMOVEd or ADDed with its role, as the
// "cm.UpdateConversationField" body sends it.
package app.ams

import org.json.JSONObject

data class ConversationField(
    val type: String,
    val operation: String,
    val id: String,
    val role: String,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("field", type)
        .put("type", operation)
        .put("userId", id)
        .put("role", role)
}
