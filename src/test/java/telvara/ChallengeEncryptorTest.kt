package telvara

import android.content.Context
import app.di4.CoreModule
import app.payment.LegacyFileStorage
import app.util3.CryptoUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.ServerKeys
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import uk.co.zaldarix.mobile.di.GatewayClientModule
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64

/**
 * Signing a passnumber or biometric challenge (platform job 19): the blocks that the app sends
 * for an SCA challenge open with the bank's authentication key (the one channel authentication
 * named) and carry the answer, the device GUID and the challenge's transaction id; a challenge
 * without the answer its type needs is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ChallengeEncryptorTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private val transactionId = Base64.getEncoder().encodeToString("challenge-42".toByteArray())

    private fun encryptor(): ChallengeEncryptor {
        val session = LoggedInApp.start().tokenStore
        val ctx: Context = RuntimeEnvironment.getApplication()
        val retrofit = GatewayClientModule.provideRetrofit(session, GatewayClientModule.provideGson())
        return ChallengeEncryptor(SecurityRepository(ctx, CoreModule.CoreProviders.provideGson(), session,
            GatewayClientModule.provideLoginWithGuidApi(retrofit), GatewayClientModule.provideLogoutApi(retrofit),
            GatewayClientModule.provideNepTokenApi(retrofit), GatewayClientModule.provideOAuthTokenApi(retrofit)))
    }

    private fun open(model: ScaChallengeModel): JSONObject {
        val opened = ServerKeys.AUTH_KEY_IDS.firstNotNullOf { id ->
            runCatching { server.keys().openWrapped(id, model.rsaEncryptedBlock, model.aesEncryptedBlock) }.getOrNull()
        }
        return JSONObject(String(opened, Charsets.UTF_8))
    }

    @Test
    fun passnumberChallenge_opensAtTheBank_withTheDigitsGuidAndTransaction() {
        val encryptor = encryptor()
        val model = encryptor.encryptChallengeData(ChallengeDataModel(AuthenticationType.MaaFAndPassNumber, passnumber = listOf(3, 0, 7), transactionId = transactionId))

        val block = open(model)
        assertEquals(AuthenticationType.MaaFAndPassNumber, model.authenticationFactor)
        assertEquals("[51,48,55]", block.getJSONArray("submittedPassNoDigits").toString())
        assertEquals(server.data().devices[0].guid, block.getString("guid"))
        assertEquals(transactionId, block.getString("transactionId"))
        assertThrows(Exception::class.java) {
            encryptor.encryptChallengeData(ChallengeDataModel(AuthenticationType.MaaFAndPassNumber, transactionId = transactionId))
        }
    }

    @Test
    fun biometricChallenge_carriesASignatureOverTheClidAndTransaction() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val signer = Signature.getInstance("SHA256withRSA").apply { initSign(keys.private) }
        val model = encryptor().encryptChallengeData(ChallengeDataModel(AuthenticationType.MaaFAndBiometrics, signature = signer, transactionId = transactionId))

        val block = open(model)
        val clid = Base64.getDecoder().decode(LegacyFileStorage.readFile(RuntimeEnvironment.getApplication(), "MOBILE DEVICE CLID"))
        val signed = CryptoUtils.hashWithDefault(clid + Base64.getDecoder().decode(transactionId))
        val verifier = Signature.getInstance("SHA256withRSA").apply { initVerify(keys.public); update(signed) }
        assertTrue(verifier.verify(Base64.getDecoder().decode(block.getString("signature"))))
        assertEquals(transactionId, block.getString("transactionId"))
    }
}
