package app.di2

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.model.FileUploader
import com.belnevio.InAuthenticateMessage
import com.belnevio.InMobileFailedException
import com.belnevio.InvalidParameterException
import com.belnevio.MMEController
import com.belnevio.sse.models.Response
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import app.builder.createApp
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * The device-risk SDK's authenticate feature (biometric step-up, device push token, pending
 * customer messages and the customer's answer), as its container (app/di3) binds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SdkAuthenticateTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin = createApp(KoinConfigurer(context)).koin

    @Test
    fun theBiometricStepUpStartsOnlyWithBiometricHardwareAndASecureLockScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = BiometricPrompt.PromptInfo.Builder().setTitle("Approve").setNegativeButtonText("Cancel").build()
        val callback = object : BiometricPrompt.AuthenticationCallback() {}
        val biometrics = Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java))
        val keyguard = shadowOf(context.getSystemService(KeyguardManager::class.java))
        val authenticator = koin.get<BiometricAuthenticator>()
        fun refusal() = assertThrows(InMobileFailedException::class.java) { authenticator.startAuthentication(activity, info, callback) }.message

        biometrics.setCanAuthenticate(false)
        assertFalse(authenticator.isAvailable())
        assertEquals("Biometric hardware is not available", refusal())
        biometrics.setCanAuthenticate(true)
        keyguard.setIsKeyguardSecure(false)
        assertEquals("Lock screen is not enabled", refusal())

        keyguard.setIsKeyguardSecure(true)
        authenticator.startAuthentication(activity, info, callback)
        assertTrue(authenticator.isAvailable())
    }

    @Test
    fun theServersPendingMessagesAreRead_andAnAnswerWithoutItsMessageOrUrlIsRefused() {
        val tokens = koin.get<DeviceTokenService>()
        val messages = tokens.parseCustomerMessages(
            Response.Obj("customer_messages", JsonParser.parseString("""{"items":[{"confirmationID":"c-7","message":"Approve payment?"}]}"""))
        )
        assertEquals(listOf(InAuthenticateMessage("c-7", "Approve payment?")), messages)

        val controller = MMEController(FileUploader(), tokens, MobileEngine.PayloadApi(koin.get()), koin.get())
        fun answer(response: String, message: InAuthenticateMessage, url: String) =
            assertThrows(InvalidParameterException::class.java) { runBlocking { CustomerResponseSender(response, message, url, controller, "key", "device").sendCustomerResponse() } }.message
        assertEquals("The custom response message parameter is null or empty", answer("", messages[0], "https://risk.example"))
        assertEquals("InAuthenticateMessage is null or empty", answer("ACCEPT", InAuthenticateMessage(), "https://risk.example"))
        assertEquals("ServerURL parameter is null or empty", answer("ACCEPT", messages[0], ""))
    }

    @Test
    fun aNewPushTokenIsKeptForTheDevice_evenWhenItsUpdateCannotBeBuiltYet() {
        val tokens = koin.get<DeviceTokenService>()

        assertEquals("The device is not initialized", runCatching { runBlocking { tokens.storeDeviceToken("fcm-2") } }.exceptionOrNull()?.message)

        assertTrue(tokens.isDeviceTokenMatching("fcm-2"))
        assertFalse(tokens.isDeviceTokenMatching("fcm-1"))
    }
}
