package uk.co.zaldarix.mobile.jallarel

import android.os.Bundle
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import app.jallarel.HybridWebJsInterface
import co.uk.Nationwide.Mobile.R
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ScaApi
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.call
import testutil.pluginHost
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.customer.TorroVoViewModel
import uk.co.zaldarix.mobile.ui.security.challenge.PassnumberFragment
import uk.co.zaldarix.mobile.ui.security.challenge.PassnumberViewModel
import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel
import java.time.LocalDateTime

/**
 * A hybrid web journey in the native web view (hybrid job 7): the web content's "my documents"
 * (NativeView showMyDocuments) opens the hybrid web view screen, which asks the gateway for a web
 * hand-off token and loads the documents page with it. The page's remote challenge (its doChallenge)
 * opens the challenge on the graph that the journey runs in (the account graph), and the answer
 * reaches the page's start data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class JallaRelJourneyTest {

    @Test
    fun myDocuments_opensTheWebJourney_withTheGatewaysHandOffToken() {
        val activity = LoggedInApp.start()
        val nav = activity.navHostFragment.navController
        // The customer's answer to the cookie banner, which the journey's web view cookie carries.
        activity.viewModelWithArgs<TorroVoViewModel>(Bundle()).acceptAll()

        pluginHost(activity).call("NativeView", "showMyDocuments")
        LoggedInApp.waitUntil("the hybrid web view was not shown") { nav.currentDestination?.id == R.id.jallaRelFragment }
        val screen = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<JallaRelFragment>().single()
        // The screen loads the journey's page into its web view.
        val webView = webViewIn(screen.requireView())!!
        LoggedInApp.waitUntil("no journey page") { shadowOf(webView).lastLoadedUrl != null }
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("www.bank.example", page.host)
        assertEquals("/my-documents", page.path)
        assertTrue(LoggedInApp.server.requestLog().any { "/Security/Token/GetWebviewHandoffToken -> 200" in it })
        assertFalse(page.getQueryParameter("token").isNullOrEmpty())
    }

    @Test
    fun thePagesRemoteChallenge_answeredOnThePassnumberScreen_givesThePageItsOutcome() {
        server.data().devices[0].upliftedAt = LocalDateTime.now() // the passnumber is then the challenge's factor
        val activity = LoggedInApp.start()
        val nav = activity.navHostFragment.navController
        pluginHost(activity).call("NativeView", "showMyDocuments")
        val session = server.sessions().all().single { it.canary == activity.tokenStore.canary }
        page(activity).doChallenge(ScaApi.remoteChallengeToken(session, "documents"))

        val challenge = LoggedInApp.shown<PassnumberFragment> { activity.navHostFragment.childFragmentManager.fragments }
        assertEquals(R.id.account_navigation_graph, nav.graph.id)
        @Suppress("DEPRECATION")
        val factors = challenge.requireArguments().getParcelable<AuthenticationFactorsModel>("authFactorsModel")!!
        val passnumber = ViewModelProvider(challenge)[PassnumberViewModel::class.java]
        val positions = passnumber.storePassnumberPositions(factors.passnumberPositions)
        passnumber.submitPassnumber(positions.map { server.data().customer.passnumberDigit(it - '0').digitToInt() }, factors.transactionId)

        LoggedInApp.waitUntil("the journey was not shown again") { nav.currentDestination?.id == R.id.jallaRelFragment }
        @Suppress("UNCHECKED_CAST")
        val outcome = (session.attributes["scaRemoteOutcomes"] as Map<String, String>).keys.single()
        page(activity).onStart()
        val webView = journeyWebView(activity)
        LoggedInApp.waitUntil("the page did not get its outcome") { shadowOf(webView).lastEvaluatedJavascript?.contains("challengeResponse") == true }
        val start = shadowOf(webView).lastEvaluatedJavascript.substringAfter("onStart_callback(").removeSuffix(")")
        assertEquals(outcome, JSONObject(JSONTokener(start).nextValue() as String).getString("challengeResponse"))
    }

    private fun journeyWebView(activity: MainActivity): WebView {
        LoggedInApp.waitUntil("the hybrid web view was not shown") { activity.navHostFragment.navController.currentDestination?.id == R.id.jallaRelFragment }
        val screen = LoggedInApp.shown<JallaRelFragment> { activity.navHostFragment.childFragmentManager.fragments }
        return webViewIn(screen.requireView())!!
    }

    /** The page's JavaScript interface ("Android"), as the journey's page calls it. */
    private fun page(activity: MainActivity) = shadowOf(journeyWebView(activity)).getJavascriptInterface("Android") as HybridWebJsInterface

    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
