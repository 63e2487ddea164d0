package uk.co.zaldarix.mobile.ui.security

import android.os.Bundle
import android.os.Looper
import android.webkit.ValueCallback
import app.fingerprint.GestureWebView
import androidx.lifecycle.ViewModelProvider
import app.fingerprint.ComposeNavFragment
import app.navigation2.NavigationCommand
import cms.bundles.FeatureFlag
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
import testutil.LoggedInApp.server
import testutil.call
import testutil.pluginHost
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import uk.co.zaldarix.mobile.ui.security.authentication.SelfieViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.RegistrationChoiceViewModel
import uk.co.zaldarix.mobile.ui.security.enrolment.WelcomeScreenFragment
import uk.co.zaldarix.mobile.ui.security.enrolment.WelcomeScreenViewModel
import uk.co.zaldarix.mobile.ui.synetra.SyneTraSavingYourSetupViewModel
import uk.co.zaldarix.mobile.ui.synetra.SyneTraSelfieSuccessViewModel
import java.time.Duration

/**
 * The enrolment's registration choice (RegistrationCheck) and the selfie capture's security block
 * (CaptureSelfieSecurityBlock), with their flags turned on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EnrolmentAndSelfieFlagsTest {

    /** The web session, answering DDF.data.Session.get for the values the web log-in left in it. */
    private class WebSession(private val values: Map<String, String>) : GestureWebView(RuntimeEnvironment.getApplication()) {
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            val key = values.keys.firstOrNull { "'$it'" in script }
            resultCallback?.onReceiveValue(key?.let { "\"${values[it]}\"" } ?: "null")
        }
    }

    private fun start(flag: String, logIn: Boolean): MainActivity {
        val activity = LoggedInApp.start(logIn = logIn, flagsOn = setOf(flag))
        val resolver = (RuntimeEnvironment.getApplication() as BankingApp).startupHelper
        LoggedInApp.waitUntil("the flag") { resolver.isFeatureEnabled(FeatureFlag.valueOf(flag)) }
        return activity
    }

    @Test
    fun registrationCheck_welcomeAsksHowToRegister_andTheAppsWayFindsTheAccount() {
        val activity = start("RegistrationCheck", logIn = false)
        val nav = activity.navHostFragment.navController
        val fragments = { activity.navHostFragment.childFragmentManager.fragments }
        activity.resetToBlankScreen(false)
        pluginHost(activity).call("NativeView", "showEnrolment")
        val welcome = LoggedInApp.shown<WelcomeScreenFragment>(fragments)
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled

        ViewModelProvider(welcome)[WelcomeScreenViewModel::class.java].onContinue()
        LoggedInApp.waitUntil("the registration choice was not shown") { nav.currentDestination?.id == R.id.registrationChoice }
        val choice = LoggedInApp.shown<ComposeNavFragment>(fragments)
        Thread.sleep(600)
        ViewModelProvider(choice)[RegistrationChoiceViewModel::class.java].navigateToFindYourAccount()
        LoggedInApp.waitUntil("find your account was not shown") { nav.currentDestination?.id == R.id.findYourAccount }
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
    fun captureSelfieSecurityBlock_theCapturesBlock_isEnrolledWithTheSelfie() {
        val activity = start("CaptureSelfieSecurityBlock", logIn = true)
        activity.fileHelper.setWebView(WebSession(mapOf("__predefined__paymentToken" to "payment-token-1")))
        val selfie = activity.viewModelWithArgs<SelfieViewModel>(Bundle().apply {
            putSerializable("journeyType", AuthenticationJourneyType.AUTH_UPLIFT)
        })
        selfie.handleSelfieData(ByteArray(256) { (it * 3).toByte() }, "rts-block-1")
        nextAction(selfie, "no selfie success")
        nextAction(activity.viewModelWithArgs<SyneTraSelfieSuccessViewModel>(Bundle()), "enrolment start did not succeed")
        val saving = activity.viewModelWithArgs<SyneTraSavingYourSetupViewModel>(Bundle())
        saving.saveSetup()
        nextAction(saving, "saving the set-up did not succeed")
        assertEquals("rts-block-1", server.data().customer.selfieSecurityBlock)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
