package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.agent.view.AgentBaseViewHolder
import co.uk.Nationwide.Mobile.R
import messaging.ConversationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.laidOutRows
import testutil.LoggedInApp.server

/**
 * Chat with us from a Visa debit card purchase's dispute help: the app's chat shows the customer's
 * conversation, whose screen has the app's welcome message as its first row, before the agent's
 * message (and the agent's structured content after it).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages), as the chat SDK's statics that earlier test classes leave start fresh.
@Config(sdk = [35], instrumentedPackages = ["uk.co.zaldarix.mobile.ui.accounts.transactionDetails.VisaDisputesChatTest"])
class VisaDisputesChatTest {

    @Test
    fun chatWithUs_showsTheAppsWelcomeMessageAsTheConversationsFirstRow() {
        val activity = LoggedInApp.start(flagsOn = setOf("VisaDisputes", "VisaDisputesHelp"))
        val host = openVisaDebitDisputeHelp(activity)

        // the customer's conversation holds the agent's messages only: a call invitation's row, stored as the conversation
        // arrives, is newer than its first message, so the store would not put the welcome message before it
        synchronized(server.lock()) { server.data().chat.consumers.values.forEach { c -> c.conversations.values.forEach { it.callInvitation = null } } }
        ViewModelProvider(host.childFragmentManager.fragments.last())[VisaDisputesHelpViewModel::class.java].startLoading() // "Chat with us"
        LoggedInApp.waitUntil("the conversation was not shown", 1200) { shadowOf(activity).peekNextStartedActivity()?.component?.className == ConversationActivity::class.java.name }
        val screen = Robolectric.buildActivity(ConversationActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.conversationList)
        LoggedInApp.waitUntil("the welcome and the agent's messages were not shown", 1200) { list.adapter!!.itemCount == 3 }

        val texts = laidOutRows(list).take(2).map { (it as AgentBaseViewHolder).bodyText.text.toString() }
        assertEquals("Welcome to Acme's messaging service", texts[0])
        assertTrue(texts[1], texts[1].endsWith("your question about a payment is with us."))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
