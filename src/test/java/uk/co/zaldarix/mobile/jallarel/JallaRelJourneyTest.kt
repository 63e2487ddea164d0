package uk.co.zaldarix.mobile.jallarel

import android.os.Bundle
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.call
import testutil.pluginHost
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.customer.TorroVoViewModel

/**
 * A hybrid web journey in the native web view (hybrid job 7): the web content's "my documents"
 * (NativeView showMyDocuments) opens the hybrid web view screen, which asks the gateway for a web
 * hand-off token and loads the documents page with it.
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

    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
