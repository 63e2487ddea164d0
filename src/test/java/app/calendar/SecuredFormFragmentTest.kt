package app.calendar

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.ams.Form
import app.core.AppContextHolder
import app.database.DatabaseManager
import messaging.MessagingController
import messaging.MessagingFacade
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The secure form's screen: the token that the form's page submits goes with the form; a message
 * from a page outside the form's origin is ignored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecuredFormFragmentTest {

    private val formUrl = "https://forms.chat.example/secure?form=7"
    private val controller = MessagingController()
    private lateinit var fragment: SecuredFormFragment

    @Before
    fun showTheForm() {
        DatabaseManager.instance = null
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.instance.init(app)
        controller.setUserCredentials(app, "brand-1", "app-1")
        MessagingFacade.getInstance().manager = controller
        controller.formsController.sessionState.addForm("invitation-1", Form("dialog-1", "conv-1", "invitation-1", "form-7",
            "Card details", "chat-token", "brand-1", 3, "event-9", null))
        fragment = SecuredFormFragment().apply {
            arguments = Bundle().apply {
                putString("url", formUrl)
                putString("invitation_id", "invitation-1")
                putString("form_title", "Card details")
            }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun forgetTheController() {
        MessagingFacade.getInstance().manager = null
    }

    private fun pageStarted(url: String) {
        shadowOf(fragment.webView).webViewClient.onPageStarted(fragment.webView, url, null)
    }

    @Test
    fun theTokenThatTheFormsPageSubmits_goesWithTheForm() {
        pageStarted(formUrl)

        fragment.WebAppInterface().onPCIMessage("""{"state": "submit", "token": "submission-42"}""")

        assertEquals("submission-42", controller.formsController.sessionState.getForm("invitation-1").getToken())
        assertEquals("submit", fragment.state)
    }

    @Test
    fun aMessageFromAPageOutsideTheFormsOrigin_isIgnored() {
        pageStarted("https://elsewhere.example/page")

        fragment.WebAppInterface().onPCIMessage("""{"state": "submit", "token": "forged"}""")

        assertEquals("chat-token", controller.formsController.sessionState.getForm("invitation-1").getToken())
        assertEquals(null, fragment.state)
    }
}
