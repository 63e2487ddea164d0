package app.auth3

import testutil.giveDataConnection
import android.app.Dialog
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import app.payment.LegacyFileStorage
import co.uk.Nationwide.Mobile.R
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import com.belnevio.MME
import app.di2.DeviceInitializer
import app.di2.InMobileSdk
import app.model.KeystoreCrypto
import java.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.BankServer
import uk.co.zaldarix.mobile.model.IntegrityResult
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The start's channel authentication (ChannelAuthenticator) and device checks (DeviceAuthTask,
 * registering through InAuthClient and the device-risk SDK), as
 * MainActivity runs them with the app's own WebServiceClient, against the stand-in bank server
 * (stubs/server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StartChecksServerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        giveDataConnection()
    }

    @Test
    fun behindTheIntegrityCheck_theChannelIsAuthenticated_andTheDeviceChecksLetTheStartGoOn() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6071")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForDialog()

        // Behind the integrity check: the result that IntegrityChecker reports when it passes.
        activity.onResult(IntegrityResult(true, null))

        waitFor("the startup page") { activity.cordovaParams != null }
        val canary = activity.tokenStore.canary!!
        assertTrue(server.sessions().all().any { it.canary == canary })
        assertEquals(server.keys().publicKey("content"), CertStore.contentPublicKey)
        assertTrue(activity.cordovaParams.startsWith("startup?canary=" + URLEncoder.encode(canary, "UTF-8") + "&"))
        assertTrue(activity.cordovaParams.contains("&rsaIndex=prod"))

        // DeviceAuthTask runs the device checks with the canary and lets the start go on: the web
        // content is handed its startup page.
        waitFor("the device check to pass") { activity.mainFragment?.pendingUrl == activity.cordovaParams }

        // The device-risk SDK sent its registration payload, signed with its device key: the
        // server checked that signature and registered the key. The answer is signed with the
        // stand-in's own key, not the server key that InAuthClient fixes: the SDK refuses it, so
        // the device stays unregistered and sends no logs.
        assertTrue(server.requestLog().any { it.endsWith("/Security/DeviceRegistration/Register -> 200") })
        // That key is the one the SDK core's start made (DeviceInitializer, in its container's
        // KeystoreCrypto), and the core's state is initialized.
        assertEquals(server.data().riskDevices.values.single().publicKey,
            Base64.getEncoder().encodeToString(InMobileSdk.koin.get<KeystoreCrypto>().getPublicKey2().encoded))
        assertTrue(InMobileSdk.koin.get<DeviceInitializer>().isInitialized())
        assertFalse(MME.getInstance().isRegistered)
        assertTrue(server.requestLog().none { "/Security/AuthenticateDevice/Log" in it })
    }

    @Test
    fun aFailedIntegrityCheck_isReportedAgainstTheDevice_andTheChannelIsRefused() {
        val device = server.data().devices[0]
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, device.androidId)
        LegacyFileStorage.writeFile(app, "MOBILE DEVICE GUID", device.guid)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForDialog()

        waitFor("the refused channel") {
            server.requestLog().any { it.endsWith("/Security/AuthenticateChannel/AuthChannel -> 200 M011") }
        }
        val failed = activity.integrityResult.resultHashMap.filterValues { !it }.keys
        assertTrue(failed.isNotEmpty())
        assertEquals(failed, device.integrityFailures.toSet())
        assertTrue(server.sessions().all().none { it.canary == activity.tokenStore.canary })
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("no $what; server log: ${server.requestLog()}")
    }

    private fun waitForDialog(): Dialog {
        var dialog: Dialog? = null
        waitFor("error dialog") {
            dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.error_title) != null }
            dialog != null
        }
        return dialog!!
    }

    companion object {
        lateinit var server: BankServer

        /**
         * One stand-in server for the JVM, started before the application that each test creates,
         * whose HTTP clients take the trust store and proxy that applyToJvm sets.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BankServer.startInProcess().also { it.applyToJvm() }
        }
    }
}
