package uk.co.zaldarix.mobile.ui

import android.util.Base64
import android.view.View
import android.webkit.ValueCallback
import androidx.lifecycle.ViewModelProvider
import app.fingerprint.GestureWebView
import app.fingerprint.ComposeNavFragment
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.call
import testutil.pluginHost
import testutil.semanticsNodesOf
import testutil.text
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import uk.co.zaldarix.mobile.jallarel.JallaRelFragment
import uk.co.zaldarix.mobile.ui.communication.interstitials.targeted.TargetedInterstitialViewModel
import uk.co.zaldarix.mobile.ui.synetra.SyneTraInterstitialFragment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import javax.imageio.ImageIO

/**
 * What the app shows after the log-in when its flags are on: the due-diligence intercept
 * (CustomerDueDiligence), the uplift's offer (SyneTraInterstitial), the sanctioned account list
 * that the refactored list's springboard picks (AccountListRefactor), the digital hub's tab
 * (DigitalHub), and the paperless and targeted interstitials (PaperlessInterstitial,
 * TargetedInterstitial) from the bank's prompts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AfterLogInFlagsTest {

    /** The web session, answering DDF.data.Session.get for the values the web log-in left in it. */
    private class WebSession(private val values: Map<String, String>) : GestureWebView(RuntimeEnvironment.getApplication()) {
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            val key = values.keys.firstOrNull { "'$it'" in script }
            resultCallback?.onReceiveValue(key?.let { "\"${values[it]}\"" } ?: "null")
        }
    }

    /** The app logged in with the server's [flags] received, on the blank native screen behind the web content. */
    private fun start(vararg flags: String): MainActivity {
        val activity = LoggedInApp.start(flagsOn = flags.toSet())
        val resolver = (RuntimeEnvironment.getApplication() as BankingApp).startupHelper
        LoggedInApp.waitUntil("the flags") { flags.all { resolver.isFeatureEnabled(FeatureFlag.valueOf(it)) } }
        activity.resetToBlankScreen(false)
        return activity
    }

    private fun MainActivity.destination() = navHostFragment.navController.currentDestination?.id

    @Test
    fun customerDueDiligence_theStartsCheck_opensTheIntercept() {
        server.data().customer.apply { cddBand = 3; cddDueDate = LocalDate.now().plusDays(5); cddSkipsLeft = 1 }
        val activity = start("CustomerDueDiligence")
        pluginHost(activity).call("NativeView", "showCddIntercept")
        LoggedInApp.waitUntil("the intercept was not shown") { activity.destination() == R.id.cddIntercept }
    }

    @Test
    fun syneTraInterstitial_isOffered_andOnceDeclined_notAtTheNextLogIn() {
        val session = WebSession(mapOf("__predefined__displaySyneTraMenu" to "true"))
        val activity = start("SyneTraInterstitial")
        activity.fileHelper.setWebView(session)
        pluginHost(activity).call("NativeView", "showAccountList")
        val offer = LoggedInApp.shown<SyneTraInterstitialFragment> { activity.navHostFragment.childFragmentManager.fragments }
        offer.requireView().findViewById<View>(R.id.auth_uplift_decline_button).performClick()
        LoggedInApp.waitUntil("declining did not open the account list") { activity.navHostFragment.navController.currentDestination?.parent?.id == R.id.accountListNavGraph }

        val next = start("SyneTraInterstitial")
        next.fileHelper.setWebView(session)
        pluginHost(next).call("NativeView", "showAccountList")
        LoggedInApp.waitUntil("the account list was not shown") { next.navHostFragment.navController.currentDestination?.parent?.id == R.id.accountListNavGraph }
        repeat(20) { LoggedInApp.waitUntil("") { true }; Thread.sleep(25) }
        assertNull(next.viewModel.navigationTrigger.value)
    }

    @Test
    fun pendingSanctions_theRefactoredListsSpringboard_showsTheSanctionedList() {
        val activity = start("AccountListRefactor")
        activity.fileHelper.setWebView(WebSession(mapOf("__predefined__unSanctionsPending" to "true")))
        pluginHost(activity).call("NativeView", "showAccountList")
        LoggedInApp.waitUntil("the sanctioned list was not shown") { activity.destination() == R.id.sanctionedAccountList }
        val screen = LoggedInApp.shown<ComposeNavFragment> { activity.navHostFragment.childFragmentManager.fragments }
        val texts = semanticsNodesOf(screen.requireView()).map { it.text() }
        assertTrue(texts.toString(), "Log out" in texts)
    }

    @Test
    fun digitalHub_theTab_opensTheHubJourney() {
        start("DigitalHub")
        // The tab is set as the app's screen is made, so the next one made has it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.resetToBlankScreen(false)
        activity.binding.bottomNavigation.selectedItemId = R.id.digitalHubFragment
        val hub = LoggedInApp.shown<JallaRelFragment> { activity.navHostFragment.childFragmentManager.fragments }
        assertEquals(HybridJourneyType.DIGITAL_HUB, hub.requireArguments().get("journeyInvocation"))
    }

    @Test
    fun paperlessInterstitial_aPaperlessPrompt_opensThePaperlessSettings() {
        server.data().interstitialPrompts.apply { clear() }.add(mutableMapOf("PromptID" to "C1", "InteractionID" to "int-1"))
        val activity = start("PaperlessInterstitial")
        activity.viewModel.resetInterstitialState()
        LoggedInApp.waitUntil("the paperless settings were not opened") {
            runCatching { activity.navHostFragment.navController.getBackStackEntry(R.id.paperless_navigation_graph) }.isSuccess
        }
    }

    @Test
    // The screen's file makes a sample bitmap as it loads, which only the native graphics draw.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun targetedInterstitial_showsTheBanksPrompt_andNotInterestedIsKeptByTheBank() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        server.data().interstitialPrompts.apply { clear() }.add(mutableMapOf(
            "PromptID" to "T7", "InteractionID" to "int-7", "TitleText" to "A better rate", "PromptImage" to Base64.encodeToString(png, Base64.NO_WRAP),
            "HeadlineText" to "Save more", "SecondaryText" to "Our new saver", "PrimaryButtonActionText" to "Find out more",
            "PrimaryButtonDestinationType" to "external_url", "PrimaryButtonExternalUrl" to "https://www.bank.example/saver",
            "AskMeAgainText" to "Later", "NotInterestedText" to "No thanks"))
        // As the bank serves them together: the paperless step fetches the prompts, and the targeted one shows its prompt.
        val activity = start("PaperlessInterstitial", "TargetedInterstitial")
        activity.viewModel.resetInterstitialState()
        LoggedInApp.waitUntil("the prompt was not shown") { activity.destination() == R.id.targetedInterstitial }
        val screen = LoggedInApp.shown<ComposeNavFragment> { activity.navHostFragment.childFragmentManager.fragments }
        val model = ViewModelProvider(screen)[TargetedInterstitialViewModel::class.java]
        LoggedInApp.waitUntil("no content") { model.uiStateFlow.value.content != null }

        model.onDismiss()
        LoggedInApp.waitUntil("the answer was not kept") { server.data().promptResponses.any { it["PromptID"] == "T7" && "${it["ResponseType"]}" == "8" } }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
