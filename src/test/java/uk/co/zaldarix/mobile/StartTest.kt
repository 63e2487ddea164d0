package uk.co.zaldarix.mobile

import testutil.giveDataConnection
import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker
import app.di.UpdateSigFileWorkerFactory
import co.uk.Nationwide.Mobile.R
import cookie.CookiePreferenceModel
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONArray
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterfaceImpl
import uk.co.zaldarix.plugins.NativeView
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.MainViewModel
import uk.co.zaldarix.mobile.ui.customer.TorroVoViewModel

/**
 * The start as the manifest declares it: BankingApp injected from the application component that
 * BaseBankingActivity builds, then MainActivity with its integrity check in force.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StartTest {

    /** The host has a data connection, as the start command gives it (ConnectivityInterceptor asks). */
    @org.junit.Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    @Test
    fun appStart_injectsBankingAppFromTheComponent_andHandsWorkManagerItsFactory() {
        val app = RuntimeEnvironment.getApplication() as BankingApp

        assertTrue(app.analyticsHelper is AnalyticsTracker)
        // One component: the same singleton reaches every field that asks for it.
        assertSame(app.analyticsHelper, app.analytics)
        assertTrue(app.updateSigFileWorkerFactory is UpdateSigFileWorkerFactory)
        assertSame(app.updateSigFileWorkerFactory, app.workManagerConfiguration.workerFactory)
        assertNotNull(BankingApp.lifecycleObserver)
        assertSame(app, BankingActivity.getInstance())
    }

    @Test
    fun mainActivity_isInjected_andShowsMessage61WhenTheIntegrityCheckFails() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Field injection through MainActivityListener, and view models through the Hilt factory.
        assertNotNull(activity.deviceInfo)
        assertNotNull(activity.viewModel)
        assertTrue(ViewModelProvider(activity)[MainViewModel::class.java] === activity.viewModel)
        assertNotNull(ViewModelProvider(activity)[TorroVoViewModel::class.java])

        val dialog = waitForDialog()
        val expected = RuntimeEnvironment.getApplication().resources.getXml(R.xml.messages).let {
            uk.co.zaldarix.mobile.model.Message(it, 61).title
        }
        assertEquals(expected, dialog.findViewById<TextView>(R.id.error_title)!!.text.toString())
        assertEquals("This app can't be used", expected)
    }

    @Test
    fun showLogIn_behindTheIntegrityCheck_opensTheNativeLoginGraph() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForDialog()

        // The web content's part, as cordova.exec("NativeView", "showLogIn", []) would call it.
        val plugin = NativeView()
        plugin.privateInitialize("NativeView", CordovaInterfaceImpl(activity), null, null)
        assertTrue(plugin.execute("showLogIn", JSONArray(), CallbackContext("showLogIn", null)))
        shadowOf(Looper.getMainLooper()).idle()

        val destination = activity.navHostFragment.navController.currentDestination!!
        assertEquals(R.id.login_graph, destination.parent!!.id)
    }

    @Test
    fun cookieConsent_turnsTheSurveyOnOnlyWhileEveryCategoryIsAllowed() {
        val app = RuntimeEnvironment.getApplication() as BankingApp

        runBlocking {
            app.preferenceStorage.saveCookieConsent(
                CookiePreferenceModel(essential = true, userExperience = true, targetAndMarketing = true, customisation = true),
                Instant.now(),
            )
        }
        assertTrue(surveyShows(app))

        runBlocking {
            app.preferenceStorage.saveCookieConsent(
                CookiePreferenceModel(essential = true, userExperience = true, targetAndMarketing = false, customisation = true),
                Instant.now(),
            )
        }
        assertFalse(surveyShows(app, expected = false))
    }

    /** Asks for a survey form until BankingApp's consent flow has applied the stored choice. */
    private fun surveyShows(app: BankingApp, expected: Boolean = true): Boolean {
        var shown = !expected
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            var refused = false
            app.medalliaWrapper.requestConsent("move_money", CoroutineScope(Dispatchers.Unconfined), { refused = true }, {})
            shown = !refused && app.medalliaWrapper.openForm == "move_money"
            app.medalliaWrapper.reset()
            if (shown == expected) return shown
            Thread.sleep(25)
        }
        return shown
    }

    private fun waitForDialog(): Dialog {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing &&
                dialog.findViewById<TextView>(R.id.error_title) != null) return dialog
            Thread.sleep(25)
        }
        throw AssertionError("no error dialog was shown")
    }
}
