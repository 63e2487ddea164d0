package app.auth3

import testutil.giveDataConnection
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import app.util3.CryptoUtils
import app.di2.DeviceInitializer
import app.di2.InMobileSdk
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import uk.co.zaldarix.mobile.model.WebServiceResult
import uk.co.zaldarix.mobile.model.security.AuthenticateDeviceLogModel
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The start's device authentication (POST Security/AuthenticateDevice/Log), made by DeviceAuthTask
 * with MainActivity's own WebServiceClient and canary, against the stand-in bank server.
 *
 * The device-risk SDK refuses the stand-in's registration answer (its signing key is fixed in
 * InAuthClient), so it builds no log payload; the payload sent is the one it can build, a fresh
 * registration payload signed with the same device key that the start registered at the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DeviceAuthenticationServerTest {

    @Test
    fun deviceLog_answersTheRegisteredDevice_andTellsAnUnknownDeviceToRegisterAgain() {
        giveDataConnection()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6072")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("error dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.error_title) != null }
        activity.onResult(IntegrityResult(true, null))
        waitFor("the device check to pass") {
            activity.cordovaParams != null && activity.mainFragment?.pendingUrl == activity.cordovaParams
        }
        val registered = server.data().riskDevices.values.single()
        assertNotNull(registered.publicKey)

        // DeviceAuthTask as MainActivity.runStartupCheck builds it.
        val task = DeviceAuthTask(activity, activity.application, activity.deviceInfo, activity.tokenStore.canary!!,
            activity, activity.webSettings, activity.analytics, activity.networkHelper)
        val inAuth = InAuthClient(activity.application, activity.analytics)
        val signed = runBlocking { inAuth.getRegistrationPayload() }!!

        val known = logCall(task, signed)
        assertTrue(known.isSuccess)
        (known.model as AuthenticateDeviceLogModel).let {
            assertEquals(listOf(false, false, false, false), listOf(it.UnregisterDevice, it.UpdateMalware, it.UpdateRoot, it.ShowTamperError))
        }
        assertEquals(1, registered.logCount)

        // A newer malware list at the server: the device is told to update it; a replayed payload is refused.
        server.data().settings.riskSignatureVersions["malware"] = "2099.01.01"
        val update = logCall(task, runBlocking { inAuth.getRegistrationPayload() }!!).model as AuthenticateDeviceLogModel
        assertTrue(update.UpdateMalware)
        assertFalse(update.UpdateRoot)
        assertFalse(logCall(task, signed).isSuccess)

        // A new device key (the SDK unregistered and made a new pair) is unknown: register again.
        runBlocking {
            inAuth.unregisterSafely()
            // The SDK core's reset (DeviceInitializer.reset) ran: its state waits for the next start.
            assertFalse(InMobileSdk.koin.get<DeviceInitializer>().isInitialized())
            assertNull(inAuth.getRegistrationPayload())
            assertTrue(inAuth.checkMmeInit())
        }
        val unknown = logCall(task, runBlocking { inAuth.getRegistrationPayload() }!!).model as AuthenticateDeviceLogModel
        assertTrue(unknown.UnregisterDevice)
    }

    /** DeviceAuthTask's own gateway call for the log ("logPayload=" and the Base64 payload, as updateLogs posts it). */
    private fun logCall(task: DeviceAuthTask, payload: ByteArray): WebServiceResult<*> =
        DeviceAuthTask::class.java.getDeclaredMethod("callWebService2", String::class.java, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .invoke(task, "logPayload=" + CryptoUtils.encodeBase64String(payload), false) as WebServiceResult<*>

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
