/*
 * Ends a call by asking the socket layer to close its dialog. execute builds a JSON payload with
 * state CLOSED, the dialog id, a mode and the key "ended_by_consumer", wraps it with the URL, ids
 * and callback in a CloseQuararaDialogRequest, and hands it to the RequestDispatcher singleton.
 */
package app.command

import app.core.Callback2
import app.core.Task2
import app.messaging3.CloseQuararaDialogRequest
import app.socket.RequestDispatcher
import org.json.JSONObject

internal class EndCallRequest(
    private val socketUrl: String,
    private val quararaDialogId: String,
    private val conversationId: String,
    private val isVideo: Boolean,
    var callback: Callback2<Int, Exception>?
) :
    Task2 {
    override fun execute() {
        // isVideo true gives "VIDEO_CALL"; false gives "AUDIO_CALL".
        val mode = if (isVideo) "VIDEO_CALL" else "AUDIO_CALL"
        val payload = JSONObject()
        payload.put("sessionState", "CLOSED")
        payload.put("dialogId", quararaDialogId)
        payload.put("mode", mode)
        payload.put("notificationKey", "ended_by_consumer")
        val closeQuararaDialogRequest = CloseQuararaDialogRequest(
            socketUrl,
            quararaDialogId,
            conversationId,
            payload,
            callback
        )
        RequestDispatcher.getInstance().sendRequest(closeQuararaDialogRequest)
    }
}
