package uk.co.zaldarix.mobile.ui.security.login

import android.provider.Settings
import androidx.core.os.bundleOf
import app.auth3.DeviceRequestEncoder
import app.payment.LegacyFileStorage
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.call
import testutil.pluginHost
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.MainActivity
import java.util.Base64

/**
 * Log-in with a card reader (security job 2): once the web content's LoginWithGuid has gone through
 * the app (RequestHandler), the card reader screen finds the customer's card among those it was
 * given, and the code that the card reader makes for the stand-in gateway's challenge logs the
 * customer in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LoginCardReaderViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private val ctx = RuntimeEnvironment.getApplication()

    /** Channel authentication, as ChannelAuthenticator does it once the integrity check passes. */
    private fun authenticateChannel(activity: MainActivity) {
        LoggedInApp.authenticateChannel(activity.tokenStore)
    }

    @Test
    fun theCardReadersCode_logsTheCustomerIn() {
        val activity = LoggedInApp.start(logIn = false)
        authenticateChannel(activity)
        val device = server.data().devices[0]
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, device.androidId)
        LegacyFileStorage.writeFile(ctx, "MOBILE DEVICE GUID", device.guid)
        device.clid?.let { LegacyFileStorage.writeFile(ctx, "MOBILE DEVICE CLID", it) }
        val blocks = DeviceRequestEncoder.getInstance().buildClidRequest(ctx, Base64.getEncoder().encodeToString(ByteArray(16)))
        val body = JSONObject().put("modelName", "Robolectric").put("platformName", "Android")
            .put("rsaEncryptedBlock", blocks.getString(0)).put("aesEncryptedBlock", blocks.getString(1)).put("tourVersion", 3)
        val sent = pluginHost(activity).call("RequestHandler", "makeRequest", JSONArray(listOf("POST",
            "https://gateway.example/Security/LoginWithGuid/LoginWithGuid", body.toString(), "application/json", "Content-Type", "application/json")).toString())
        val session = server.sessions().all().single { it.canary == activity.tokenStore.canary }
        LoggedInApp.waitUntil("the device was not identified") { sent.isFinished && session.device != null }

        val card = server.data().rcaCard()
        val reader = activity.viewModelWithArgs<LoginCardReaderViewModel>(bundleOf("encryptedCardNumber" to card.encryptedCardNumber()))
        reader.loadChallenge()
        LoggedInApp.waitUntil("the card's challenge") { reader.uiState.value.bulletedList.isNotEmpty() }
        reader.setInputText(card.rcaCode(session.unpredictableNumber, null))
        reader.submitPasscode()

        LoggedInApp.waitUntil("the card reader code did not log in") { session.loggedIn() }
        assertEquals("RCAForgottenPassnumber", session.loginRoute)
    }
}
