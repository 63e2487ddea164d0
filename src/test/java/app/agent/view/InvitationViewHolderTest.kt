package app.agent.view

import android.app.Application
import android.view.View
import app.theme2.ThemeStyleIds
import co.uk.Nationwide.Mobile.R
import messaging.MessagingController
import messaging.MessagingFacade
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testutil.controllerWithForm
import testutil.inflateChatRow

/** The agent's secure-form row shows how far the consumer got with the form, and offers it while it is ready. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InvitationViewHolderTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var controller: MessagingController
    private lateinit var holder: InvitationViewHolder

    @Before
    fun setUp() {
        controller = controllerWithForm()
        holder = InvitationViewHolder(inflateChatRow(R.layout.agent_form_message_chatui), "brand-forms")
    }

    @After
    fun restoreController() {
        MessagingFacade.getInstance().manager = null
    }

    private val invitation = """{"invitationId":"inv-1","formId":"form-1","title":"Change of address"}"""

    @Test
    fun aReadyForm_offersItsButton_andASubmittedOne_showsItsStatusInstead() {
        holder.setMessageText2(invitation)
        assertEquals("Change of address", holder.titleView.text.toString())
        assertEquals(View.VISIBLE, holder.actionButton.visibility)
        assertEquals(View.GONE, holder.leadingIcon.visibility)

        controller.formsController.sessionState.setFormSubmitted("inv-1", "submission-1")
        holder.setMessageText2(invitation)

        assertEquals(View.GONE, holder.actionLayout.visibility)
        assertEquals(View.VISIBLE, holder.leadingIcon.visibility)
        assertEquals(context.getString(ThemeStyleIds.themeStyleMThird), holder.bodyText.text.toString())
    }

    @Test
    fun submitting_withoutAChatConnection_onlyTellsTheConsumer() {
        holder.setMessageText2(invitation)

        holder.actionButton.performClick()

        assertEquals("You are not connected to the chat. Please try again in a moment.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, holder.actionButton.visibility)
    }
}
