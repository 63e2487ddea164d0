package messaging

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.agent.view.StructuredContentViewHolder
import app.appointment.AppointmentSchedulerFragment
import app.theme2.ThemeStyleIds
import app.ui.holder.QuaraRaViewHolder
import com.evdedex.infra.messaging_ui.activity.QuararaActivity
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.EntryPointAccessors
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.laidOutRows
import uk.co.zaldarix.plugins.NativeView

/**
 * The loan pay-off chat entry, logged in: the conversation screen shows the agent's structured content
 * in its holder; its "Book a call back" button's slot list opens the appointment scheduler, and the
 * slot that the customer confirms goes to the conversation as a message with the slot as its metadata.
 * The agent's video call invitation shows in its row, whose accept opens the call.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the chat SDK's statics start fresh.
@Config(sdk = [35], instrumentedPackages = ["messaging.ConversationActionsTest"])
class ConversationActionsTest {


    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The conversation screen's single row of holder [H], once the screen shows it. */
    private inline fun <reified H : RecyclerView.ViewHolder> rowOf(screen: ConversationActivity): H {
        val list = screen.findViewById<RecyclerView>(R.id.conversationList)
        LoggedInApp.waitUntil("no ${H::class.simpleName} row") { laidOutRows(list).any { it is H } }
        return laidOutRows(list).filterIsInstance<H>().single()
    }

    /** The conversation screen that the app's chat entry opens. */
    private fun openChat(): ConversationActivity {
        val activity = LoggedInApp.start()
        val chat = EntryPointAccessors.fromApplication(activity.applicationContext, NativeView.AppComponent::class.java).sessionManager
        var launched: Boolean? = null
        thread { launched = runBlocking { chat.launchChat("mbpersonalloansettlement") } }
        LoggedInApp.waitUntil("the chat did not launch", 2400) { launched != null }
        assertEquals(true, launched)
        val shown = generateSequence { shadowOf(activity.application).nextStartedActivity }
            .first { it.component?.className == ConversationActivity::class.java.name }
        return Robolectric.buildActivity(ConversationActivity::class.java, shown).setup().get()
    }

    @Test
    fun theAgentsSlotList_opensTheScheduler_andTheConfirmedSlotGoesToTheConversation() {
        val screen = openChat()
        val card = rowOf<StructuredContentViewHolder>(screen)
        (find(card.contentContainer, "Book a call back")!!.parent as View).performClick()

        val scheduler = LoggedInApp.shown<AppointmentSchedulerFragment> { screen.supportFragmentManager.fragments }
        val slots = scheduler.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        laidOutRows(slots).first().itemView.performClick()
        LoggedInApp.waitUntil("no slot selected") { scheduler.requireView().findViewById<Button>(R.id.confirmButton).isEnabled }
        scheduler.requireView().findViewById<Button>(R.id.confirmButton).performClick()

        val server = LoggedInApp.server
        val consumer = BankData.consumerIdFor(server.data().chat.brandId, server.data().customer.customerNumber)
        fun sent() = synchronized(server.lock()) {
            server.data().chat.consumers[consumer]!!.conversations.values.flatMap { it.events }.filter { it["role"] == "CONSUMER" }
        }
        LoggedInApp.waitUntil("the slot was not sent") { sent().isNotEmpty() }
        val slot = (sent().single()["metadata"] as List<*>).single() as Map<*, *>
        assertEquals("scheduleSlot", slot["type"])
        assertEquals("slot-1-10", slot["id"])
        assertEquals("Call back about your payment", (sent().single()["message"] as String).lines().first())
        LoggedInApp.waitUntil("the scheduler stayed") { screen.supportFragmentManager.findFragmentByTag("AppointmentScheduler") == null }
        assertNull(screen.supportFragmentManager.findFragmentByTag("AppointmentScheduler"))
    }

    @Test
    fun theAgentsCallInvitation_showsInItsRow_andAcceptOpensTheCall() {
        val screen = openChat()
        val invitation = rowOf<QuaraRaViewHolder>(screen)
        assertEquals(screen.getString(ThemeStyleIds.themeStylePThird), invitation.statusText.text.toString())
        invitation.acceptButton.performClick()

        var opened: Intent? = null
        LoggedInApp.waitUntil("the call did not open") {
            opened = opened ?: generateSequence { shadowOf(screen.application).nextStartedActivity }
                .firstOrNull { it.component?.className == QuararaActivity::class.java.name }
            opened != null
        }
        val call = opened!!
        val conversation = LoggedInApp.server.data().chat.consumers.values.flatMap { it.conversations.values }.single { it.callInvitation != null }
        assertEquals("https://call.chat.example/session/${conversation.id}", call.getStringExtra("quarara.url"))
        assertEquals("${conversation.id}-call", call.getStringExtra("quarara.dialog_id"))
        assertTrue(call.getBooleanExtra("quarara.is_video", false))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
