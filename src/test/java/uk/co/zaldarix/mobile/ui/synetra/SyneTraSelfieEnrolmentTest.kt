package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.os.Looper
import android.webkit.ValueCallback
import app.fingerprint.GestureWebView
import app.navigation2.NavigationCommand
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import uk.co.zaldarix.mobile.ui.security.authentication.SelfieViewModel
import java.time.Duration

/**
 * The uplift's selfie success, saving your set-up and completed screens (selfie job 6): the
 * captured selfie starts the enrolment (its hash, peppered with the web session's payment token),
 * saving completes it with the selfie itself, and the server then holds it as the active selfie;
 * the completed screen greets the customer by the web session's greeting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SyneTraSelfieEnrolmentTest {

    /** The web session, answering DDF.data.Session.get for the values the web log-in left in it. */
    private class WebSession(private val values: Map<String, String>) : GestureWebView(RuntimeEnvironment.getApplication()) {
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            val key = values.keys.firstOrNull { "'$it'" in script }
            resultCallback?.onReceiveValue(key?.let { "\"${values[it]}\"" } ?: "null")
        }
    }

    private fun nextAction(vm: BaseViewModel, what: String): Int {
        // The looper's clock moves on too: the enrolment start takes at least three seconds.
        LoggedInApp.waitUntil(what, tries = 800) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            vm.navigationEvent.value.peekContent() != null
        }
        return (vm.navigationEvent.value.peekContent() as NavigationCommand.ToNative).directions.actionId
    }

    @Test
    fun aCapturedSelfie_isEnrolledAndSaved_andTheCompletedScreenGreetsTheCustomer() {
        val activity = LoggedInApp.start()
        activity.fileHelper.setWebView(WebSession(mapOf(
            "__predefined__paymentToken" to "payment-token-1", "__predefined__greeting" to "Good morning Jo")))

        val selfie = activity.viewModelWithArgs<SelfieViewModel>(Bundle().apply {
            putSerializable("journeyType", AuthenticationJourneyType.AUTH_UPLIFT)
        })
        selfie.handleSelfieData(ByteArray(256) { (it * 7).toByte() }, "rts")
        assertEquals(R.id.action_selfie_to_syneTraSelfieSuccess, nextAction(selfie, "no selfie success"))

        val success = activity.viewModelWithArgs<SyneTraSelfieSuccessViewModel>(Bundle())
        assertEquals(R.id.action_syneTraSelfieSuccess_Fragment_to_syneTraSavingYourSetUp_Fragment,
            nextAction(success, "enrolment start did not succeed"))

        val saving = activity.viewModelWithArgs<SyneTraSavingYourSetupViewModel>(Bundle())
        saving.saveSetup()
        assertEquals(app.synetra.SavingYourSetUpDirections.toWhatsChangedChapterOne().actionId,
            nextAction(saving, "saving the set-up did not succeed"))
        assertEquals("0", LoggedInApp.server.data().customer.selfieStatus)

        val completed = activity.viewModelWithArgs<SyneTraCompletedViewModel>(Bundle())
        LoggedInApp.waitUntil("no greeting") { completed.state.value.name != null }
        assertEquals("Good morning Jo", completed.state.value.name)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
