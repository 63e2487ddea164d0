package app.ui.viewholder

import android.app.Application
import android.view.LayoutInflater
import app.ams.ChatMessage
import app.ams.Form
import co.uk.Nationwide.Mobile.R
import messaging.MessagingController
import messaging.MessagingFacade
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A form that the consumer submitted is captioned with the title of the agent's invitation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InvitationViewHolderTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var holder: InvitationViewHolder

    @Before
    fun setUp() {
        val controller = MessagingController()
        controller.setUserCredentials(context, "brand-forms", "app-forms")
        MessagingFacade.getInstance().manager = controller
        controller.formsController.sessionState.addForm(
            "inv-1",
            Form("dialog-1", "conv-1", "inv-1", "form-1", "Change of address", null, "brand-forms", 3, "event-1", null),
        )
        holder = InvitationViewHolder(
            LayoutInflater.from(context).inflate(R.layout.consumer_form_message_chatui, null),
            ChatMessage.ConsumerType.CONSUMER_FORM,
        )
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
}
