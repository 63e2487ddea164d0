/*
 * Receives Firebase push messages and sends each one down one of three paths. A message whose
 * "payload" JSON carries the expected EvdeDex brand id goes to MessagingSdk, and any result is
 * shown by NotificationSender. Any other message is shown by showNotification only if it has both
 * data and a notification block and the routing policy accepts its action and message name;
 * otherwise it is logged and dropped. Dependencies are looked up through MessagingEntryPoint on
 * each call instead of being held in fields.
 */
package uk.co.zaldarix.mobile.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import co.uk.Nationwide.Mobile.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.fingerprint.NotificationSender
import dagger.hilt.internal.ComponentEntryPoint
import dagger.hilt.android.EntryPointAccessors
import logging.Logger
import common.ControllerResult
import app.sdk.MessagingSdk
import uk.co.zaldarix.mobile.ui.MainActivity
import java.security.SecureRandom

@StabilityInferred(parameters = 0)
class MessagingService : FirebaseMessagingService() {

    /**
     * EvdeDex messages are tried first. Any other message must pass isActionableMessage, and
     * one that fails is only logged and dropped.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.writer.debug("onMessageReceived: Message received from: %s\n with data size %d", remoteMessage.from, remoteMessage.data.size)

        // The entry point and notification sender are fetched for every message, even when the
        // EvdeDex path is not taken.
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext,
            MessagingEntryPoint::class.java)
        val notificationSender = entryPoint.getNotificationHandler()

        if (isEvdeDexMessage(remoteMessage)) {
            Logger.writer.debug("onMessageReceived: EvdeDex: Received a live person push message. Doing EvdeDex.handlePushMessage..")

            // The brand id literal passed here is the same one isEvdeDexMessage checks against; a
            // null result from handlePushMessage shows nothing.
            val evdeDexPushMessage = MessagingSdk.handlePushMessage(this, remoteMessage.data,
                "YOUR_EVDEDEX_BRAND_ID",false )

            evdeDexPushMessage?.let {
                Logger.writer.debug("EvdeDex: calling showEvdeDexNotification with channelId: Default")
                notificationSender.showNotification(it, "Default")
            }
        } else {
            if (isActionableMessage(remoteMessage)) {
                // isActionableMessage has already confirmed that the notification block exists, so
                // "Default" is used only when its channel id is null.
                val channelId = remoteMessage.notification?.channelId ?: "Default"
                showNotification(remoteMessage, channelId)
            } else {
                Logger.writer.error("onMessageReceived: Invalid push payload")
            }
        }
    }

    fun isEvdeDexMessage(messagePayload: RemoteMessage): Boolean {
        Logger.writer.debug("checkIfEvdeDexMessage: checking...")
        val gson = EntryPointAccessors.fromApplication(applicationContext,
            MessagingEntryPoint::class.java).getGson()
        // A missing "payload" key returns false without parsing. Malformed JSON or wrong field
        // types are caught here and also count as not a EvdeDex message.
        try {
            val evdeDexPayloadJson = messagePayload.data["payload"]
            evdeDexPayloadJson?.let {
                val evdeDexPayload = gson.fromJson(it,
                    EvdeDexPushNotificationPayload::class.java)

                val brandId = evdeDexPayload.getBrandId()
                // Only an exact match counts; any other brand id is logged and falls through to
                // return false.
                if (brandId != null && brandId == "YOUR_EVDEDEX_BRAND_ID") {
                    Logger.writer.debug("checkIfEvdeDexMessage: payload brandid matches " +
                            "expected EvdeDex BrandId/Site ID: YOUR_EVDEDEX_BRAND_ID")
                    return true
                }
                Logger.writer.debug("checkIfEvdeDexMessage: payload brandid: $brandId DOESNT " +
                        "match expected EvdeDex BrandId/Site ID: YOUR_EVDEDEX_BRAND_ID")
            }
        } catch (e: Exception) {
            Logger.writer.error("checkIfEvdeDexMessage: Remote message payload " +
                    "isnt a Live person: Exception: ${e.localizedMessage}")
        }
        return false
    }

    fun isActionableMessage(remoteMessage: RemoteMessage): Boolean {
        // Both parts are required, so data-only and notification-only messages are rejected here.
        if (remoteMessage.data.isNotEmpty() && remoteMessage.notification != null) {
            Logger.writer.debug("onMessageReceived: Message data payload: %s", remoteMessage.data)

            val entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                MessagingEntryPoint::class.java
            )

            // A missing "action" or "messageName" is passed as an empty string; ControllerResult
            // makes the final decision.
            return entryPoint.getRoutingPolicy()
                .shouldHandleMessage(remoteMessage.data["action"] ?: "", remoteMessage.data["messageName"] ?: "")
        }

        Logger.writer.error("onMessageReceived: Message data payload is empty or notification is null")
        return false
    }

    /**
     * Payload of a EvdeDex push message.
     */
    @StabilityInferred(parameters = 0)
    data class EvdeDexPushNotificationPayload(
        @SerializedName("backendService")
        private val backendService: String? = null,
        @SerializedName("conversationId")
        private val conversationId: String? = null,
        @SerializedName("dialogId")
        private val dialogId: String? = null,
        @SerializedName("originatorId")
        private val originatorId: String? = null,
        @SerializedName("brandId")
        private val brandId: String? = null,
        @SerializedName("badge")
        private val badge: Int? = null,
        @SerializedName("sequence")
        private val sequence: Int? = null
    ) {
        fun getBrandId(): String? {
            return brandId
        }
    }

    fun showNotification(remoteMessage: RemoteMessage, channelId: String) {

        // CLEAR_TOP removes any activities above an existing MainActivity in its task. The extras
        // carry the raw action and message name, either of which may be null.
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.action = Intent.ACTION_MAIN
        intent.putExtra("action", remoteMessage.data["action"])
        intent.putExtra("messageName",
            remoteMessage.data["messageName"])

        // A random request code gives each PendingIntent its own identity, so a newer notification
        // does not overwrite the extras of an earlier one; FLAG_ONE_SHOT lets it fire once.
        val pendingIntent = PendingIntent.getActivity(this, SecureRandom().nextInt(), intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_village_notification)
            .setColor(ContextCompat.getColor(this, R.color.NBS_blue_1))
            .setContentTitle(remoteMessage.notification?.title)
            .setContentText(remoteMessage.notification?.body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The id is drawn from 0 to 9998, so notifications usually stack, and one that gets an id
        // already in use replaces the earlier notification.
        notificationManager.notify(SecureRandom().nextInt(9999), notificationBuilder.build())
    }

    /**
     * Supplies the routing policy, notification sender and Gson, which the service reads through
     * EntryPointAccessors.fromApplication.
     */
    @ComponentEntryPoint
    interface MessagingEntryPoint {
        fun getRoutingPolicy(): ControllerResult
        fun getNotificationHandler(): NotificationSender
        fun getGson(): Gson
    }
}
