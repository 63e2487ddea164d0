/*
 * Handles the reply to a messaging-events subscription for one dialog. A failing status code makes
 * DocumentControllerResult close that dialog. On success the body is only checked for a
 * subscriptionId, which is logged and not used further. Every path returns true.
 */
package app.messaging3

import app.conversation.DocumentControllerResult
import app.logging2.EvdeDexLog as SdkLog
import app.socket.ResponseHandler
import messaging2.ConversationSubscribe
import org.json.JSONObject

internal class GenericSubscribeResponseHandler(private val dialogId: String) :
    ResponseHandler<ConversationSubscribe.Result2, SubscribeMessagingEventsRequest>() {

    companion object {
        private const val TAG = "SubMsgingEventsResponse"
    }

    override fun getExpectedType(): String? = "GenericSubscribeResponse"

    /**
     * The !! makes a null JSON object throw before a Result2 is built.
     */
    override fun parse(jsonObject: JSONObject?) = ConversationSubscribe.Result2(jsonObject!!)

    /**
     * Closes the dialog when the response code is above 201; a missing response counts as 500.
     */
    override fun shouldNotify(data: ConversationSubscribe.Result2?): Boolean {
        val responseCode = data?.statusCode ?: 500
        if (responseCode > 201) {
            DocumentControllerResult.instance.onDialogClosed(dialogId)
        } else {
            // A successful reply without a body returns here without logging.
            val subscriptionResult = data?.getJson()?.optJSONObject("body") ?: return true

            if (subscriptionResult.has("subscriptionId")) {
                val subscriptionId = subscriptionResult.getString("subscriptionId")
                SdkLog.debug(TAG, "'subscriptionId' == $subscriptionId. Please review task LE-87598 !")
            } else {
                SdkLog.warning(TAG, "'subscriptionId' doesn't exist! please review task LE-87598 !")
            }
        }
        return true
    }
}
