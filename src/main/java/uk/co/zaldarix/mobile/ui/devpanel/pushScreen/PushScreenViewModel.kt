/*
 * Builds Intents shaped like Firebase Cloud Messaging deliveries and broadcasts them to an
 * explicit Firebase receiver component, so notification handling can be exercised without a real
 * server push. Each click handler creates a fresh Intent and fills a Bundle with FCM-style
 * "google.*" metadata keys plus a "payload" JSON string. It then sends the Intent through the
 * application context. The handlers differ mainly in how the payload is built: the agent one
 * serializes a MessagingService payload object with Gson, while the IVR one assembles a kotlinx
 * JsonObject by hand and also adds a title. No state is kept between calls.
 */
package uk.co.zaldarix.mobile.ui.devpanel.pushScreen

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import java.time.LocalDateTime
import java.util.UUID
import kotlin.time.Duration.Companion.days
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import uk.co.zaldarix.mobile.services.MessagingService
import app.util2.DateFormatter
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

// Simulates incoming EvdeDex pushes by broadcasting fake FCM messages to the app's own receiver.
class PushScreenViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context
) : ViewModel() {
    fun onTriggerAgentNotificationClick() {
        val intent = Intent()
        intent.action = INTENT_FILTER
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiver even when the target
        // package is in the stopped state.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        // An explicit component sends the broadcast only to this receiver class in this package,
        // not to every receiver registered for the action.
        intent.component = ComponentName(
            PACKAGE_NAME,
            COMPONENT
        )

        val payloadObject = MessagingService.EvdeDexPushNotificationPayload(
            backendService = "ams",
            originatorId = "YOUR_EVDEDEX_ORIGINATOR_ID",
            brandId = "YOUR_EVDEDEX_BRAND_ID",
            badge = 1
        )
        val mockExtras = Bundle()
        mockExtras.putString("google.delivered_priority", "normal")
        mockExtras.putLong("google.sent_time", System.currentTimeMillis())
        mockExtras.putInt("google.ttl", 3600)
        mockExtras.putString("google.original_priority", "normal")
        // The payload travels as a single JSON string under "payload" rather than as nested
        // extras.
        mockExtras.putString("payload", Gson().toJson(payloadObject))
        mockExtras.putString(
            "google.product_id",
            "111881503"
        )
        mockExtras.putString(
            "from",
            "YOUR_FCM_SENDER_ID"
        )
        mockExtras.putBoolean("com.google.firebase.iid.WakeLockHolder.wakefulintent", true)
        // A new random id on every click gives each simulated message a distinct
        // google.message_id.
        mockExtras.putString("google.message_id", UUID.randomUUID().toString())
        mockExtras.putString("message", "Test LP Agent message")
        mockExtras.putString("google.c.sender.id", "YOUR_FCM_SENDER_ID")

        intent.putExtras(mockExtras)
        appContext.sendBroadcast(intent)
    }

    fun onTriggerIvrNotificationClick() {
        val intent = Intent()
        intent.action = INTENT_FILTER
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        intent.component = ComponentName(
            PACKAGE_NAME,
            COMPONENT
        )

        val payloadObject = JsonObject(mapOf(
            "brandId" to JsonPrimitive("YOUR_EVDEDEX_BRAND_ID"),
            "isProactivePush" to JsonPrimitive(true),
            "leCampaignId" to JsonPrimitive("7829043255"),
            "leEngagementId" to JsonPrimitive("7829043255"),
            "transactionId" to JsonPrimitive("IVR_test_transaction_id_${UUID.randomUUID()}"),
            "agentPid" to JsonPrimitive(UUID.randomUUID().toString()),
            "lookBackPeriod" to JsonPrimitive(30.days.inWholeMilliseconds),
            "messageId" to JsonPrimitive("IVR_test_message_id_${UUID.randomUUID()}"),
            "expirationEpochTime" to JsonPrimitive(
                DateFormatter.toEpochMillis(
                    LocalDateTime.now().plusDays(10)
                )
            )
        ))
        val mockExtras = Bundle()
        mockExtras.putString("google.delivered_priority", "normal")
        mockExtras.putLong("google.sent_time", System.currentTimeMillis())
        mockExtras.putInt("google.ttl", 3600)
        mockExtras.putString("google.original_priority", "normal")
        // JsonObject.toString() produces its JSON text, so both handlers store the payload in the
        // same string form.
        mockExtras.putString("payload", payloadObject.toString())
        mockExtras.putString("google.product_id", "111881503")
        mockExtras.putString("from", "YOUR_FCM_SENDER_ID")
        mockExtras.putString("title", "Test LP IVR title")
        mockExtras.putString("message", "Test LP IVR message")
        mockExtras.putBoolean("com.google.firebase.iid.WakeLockHolder.wakefulintent", true)
        mockExtras.putString("google.message_id", UUID.randomUUID().toString())
        mockExtras.putString("google.c.sender.id", "YOUR_FCM_SENDER_ID")

        intent.putExtras(mockExtras)
        appContext.sendBroadcast(intent)
    }

    companion object {
        /**
         * This is the broadcast action the Firebase receiver handles for incoming cloud messages,
         * and both handlers set it on their Intents.
         */
        const val INTENT_FILTER = "com.google.android.c2dm.intent.RECEIVE"
        const val PACKAGE_NAME = "co.uk.Nationwide.Mobile"
        const val COMPONENT = "com.google.firebase.iid.FirebaseInstanceIdReceiver"
    }
}
