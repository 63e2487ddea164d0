package app.ui.holder

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ams.QuaraRaMetadata
import app.core.AppContextHolder
import app.messaging.QuaraRaManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuaraRaViewHolderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val received = mutableListOf<Intent>()

    private fun metadata(dialogId: String, key: String, state: String) = QuaraRaMetadata(
        JSONObject().put("dialogId", dialogId).put("notificationKey", key).put("sessionState", state)
            .put("callLink", "https://call.example/$dialogId")
    )

    private fun listen() {
        AppContextHolder.instance.init(context)
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                received += intent
            }
        }, IntentFilter("BROADCAST_QUARARA_WEBVIEW"))
    }

    @Test
    fun leavingASession_endsACallInProgress_andDeclinesAnInvitation() {
        listen()
        QuaraRaManager.storeMetadata("brand", metadata("d1", QuaraRaManager.JOINED_STATE, QuaraRaManager.ACCEPTED_STATE))
        QuaraRaManager.storeMetadata("brand", metadata("d2", "OTHER", QuaraRaManager.INVITED_STATE))

        QuaraRaViewHolder.sendQuaraRaBroadcast("brand", metadata("d1", "", ""), View(context))
        QuaraRaViewHolder.sendQuaraRaBroadcast("brand", metadata("d2", "", ""), View(context))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("endCall", "declineCall"), received.map { it.getStringExtra("action") })
        assertEquals("https://call.example/d1", received[0].getStringExtra("url"))
        assertFalse(received[0].getBooleanExtra("join", true))
    }

    @Test
    fun aSessionWithNoStoredState_sendsNothing() {
        listen()
        QuaraRaViewHolder.sendQuaraRaBroadcast("other-brand", metadata("d9", QuaraRaManager.JOINED_STATE, QuaraRaManager.ACCEPTED_STATE), View(context))
        ShadowLooper.idleMainLooper()
        assertTrue(received.isEmpty())
    }
}
