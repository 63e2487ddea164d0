package app.auth3

import testutil.giveDataConnection
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import co.uk.Nationwide.Mobile.R
import com.belnevio.MME
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
 * The start's device registration (DeviceAuthTask through InAuthClient and the device-risk SDK),
 * as MainActivity runs it behind the integrity check, against the stand-in bank server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DeviceRegistrationServerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        giveDataConnection()
    }

    @Test
    fun theStartRegistersTheDeviceKey_andTheSdkRefusesAnAnswerNotSignedWithItsFixedServerKey() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7081")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("error dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.error_title) != null }
        activity.onResult(IntegrityResult(true, null))

        waitFor("the device checks to end") { activity.cordovaParams != null && activity.mainFragment?.pendingUrl == activity.cordovaParams }

        // The SDK passed its runtime-version and server-keys checks and sent its registration
        // payload, signed with its device key: the server checked that signature and registered the key.
        assertTrue(server.requestLog().any { it.endsWith("/Security/DeviceRegistration/Register -> 200") })
        assertNotNull(server.data().riskDevices.values.single().publicKey)
        // The answer is signed with the stand-in's own key, not the server key that InAuthClient
        // fixes: the SDK refuses it, so the device stays unregistered and sends no logs.
        assertFalse(MME.getInstance().isRegistered)
        assertTrue(server.requestLog().none { "/Security/AuthenticateDevice/Log" in it })
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("no $what; server log: ${server.requestLog()}")
    }

    companion object {
        lateinit var server: BankServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BankServer.startInProcess().also { it.applyToJvm() }
        }
    }
}
