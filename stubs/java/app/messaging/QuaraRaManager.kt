// Stand-in for the chat SDK's co-browse and video call (Quarara) session manager (the SDK class is
// not in the project; the SDK is not served by any registry), written from the project's calls:
// the session states and events that the dialog's metadata carries, and which brands have a
// session screen open, and the latest metadata of each session dialog, whose invitation joins the
// conversation's messages.
package app.messaging

import android.util.Log
import app.ams.QuaraRaMetadata
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object QuaraRaManager {
    const val INVITED_STATE = "INVITED"
    const val ACCEPTED_STATE = "ACCEPTED"
    const val JOINED_STATE = "JOINED"
    const val CLOSED_STATE = "CLOSED"
    const val INVITED_EVENT = "INVITE"
    const val ACCEPTED_EVENT = "ACCEPT"
    const val CONSUMER_LEFT_EVENT = "CONSUMER_LEFT"
    const val VIDEO_CALL_TYPE = "VIDEO_CALL"

    private val activeBrands: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()
    private val metadata = ConcurrentHashMap<String, String>()

    /**
     * A conversation change names a co-browse or video call dialog: its session metadata (the
     * dialog's "metaData" in the change's details) is kept as the session dialog's, and the
     * invitation joins the conversation's messages (a QUARARA row in its main dialog, under the call
     * dialog's id as event id, kept once), as the conversation screen shows it.
     */
    fun interceptQuaraRa(brandId: String?, controller: messaging.MessagingController, item: protocol.ContentItem,
                         payload: protocol.EventPayload, agentId: String?) {
        val dialogId = item.dialogId ?: return
        val dialogs = payload.details?.json?.optJSONArray("dialogs")
        val session = (0 until (dialogs?.length() ?: 0)).mapNotNull { dialogs?.optJSONObject(it) }
            .firstOrNull { it.optString("dialogId") == dialogId }?.optJSONObject("metaData") ?: JSONObject()
        session.put("dialogId", dialogId)
        metadata["$brandId/$dialogId"] = session.toString()
        val conversationId = payload.conversationId ?: return
        controller.formsController.addMessageSync(app.ams.ChatMessage(agentId, session.toString(), item.timestamp,
            conversationId, dialogId, app.ams.ChatMessage.ConsumerType.QUARARA, app.ams.ChatMessage.Origin.RECEIVED, -1,
            "text/plain", app.concurrency.Version.NONE), true)
    }

    /** Keeps the latest metadata of the brand's session dialog, as the conversation brings it. */
    fun storeMetadata(brandId: String, metadata: QuaraRaMetadata) {
        val dialogId = metadata.dialogId ?: return
        this.metadata["$brandId/$dialogId"] = metadata.toJson()?.toString() ?: return
    }

    /**
     * The consumer ends or declines the session at the call link (action "endCall" or
     * "declineCall"): the stand-in has no call service to tell, so the session's kept metadata goes.
     */
    fun sendCancelRequest(brandId: String?, callLink: String?, action: String) {
        Log.d("QuaraRaManager", "$action for the session of $brandId")
        metadata.entries.removeIf { (key, json) ->
            key.startsWith("$brandId/") && JSONObject(json).optString("callLink") == callLink
        }
    }

    /** The metadata kept for the brand's dialog, as a fresh copy; null when none was kept. */
    fun loadMetadata(brandId: String?, dialogId: String?): QuaraRaMetadata? =
        metadata["$brandId/$dialogId"]?.let { QuaraRaMetadata(JSONObject(it)) }

    /** Marks the brand's session screen as shown (true) or gone (false). */
    fun setActive(brandId: String, active: Boolean) {
        if (active) activeBrands.add(brandId) else activeBrands.remove(brandId)
    }
}
