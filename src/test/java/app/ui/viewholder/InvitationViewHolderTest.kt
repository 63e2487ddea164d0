package app.ui.viewholder

import android.app.Application
import app.ams.ChatMessage
import co.uk.Nationwide.Mobile.R
import messaging.MessagingFacade
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.controllerWithForm
import testutil.inflateChatRow

/** A form that the consumer submitted is captioned with the title of the agent's invitation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InvitationViewHolderTest {

    private lateinit var holder: InvitationViewHolder

    @Before
    fun setUp() {
        controllerWithForm()
        holder = InvitationViewHolder(inflateChatRow(R.layout.consumer_form_message_chatui), ChatMessage.ConsumerType.CONSUMER_FORM)
    }

    /** Later tests get the app's controller again. */
    @After
    fun restoreController() {
        MessagingFacade.getInstance().manager = null
    }

    @Test
    fun theCaption_namesTheInvitationsFormTitle() {
        holder.updateCaption("""{"invitationId":"inv-1","formTitle":"Form"}""")

        assertEquals("Message form: Change of address", holder.caption.text.toString())
    }

    @Test
    fun anUnknownInvitation_fallsBackToTheTitleThatTheMessageCarries() {
        holder.updateCaption("""{"invitationId":"inv-9","formTitle":"Card dispute"}""")

        assertEquals("Message form: Card dispute", holder.caption.text.toString())
    }

    @Test
    fun aMessageThatDoesNotParse_keepsNoTitleFromTheMessageBefore() {
        holder.updateCaption("""{"invitationId":"inv-1","formTitle":"Form"}""")
        holder.updateCaption("")

        assertEquals("Message form: ", holder.caption.text.toString())
    }
}
