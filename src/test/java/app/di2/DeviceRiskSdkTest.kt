package app.di2

import android.app.Application
import android.content.Context
import app.model.ColorBoxStorage
import app.model.KeystoreCrypto
import app.model.StorageKey
import com.belnevio.InMobileException
import com.belnevio.InvalidParameterException
import com.belnevio.InvalidResponseException
import com.belnevio.MMEConstants
import com.belnevio.MMEUtilities
import com.belnevio.sse.models.HeaderDataAntiReplay
import com.belnevio.sse.models.SignatureData
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import app.builder.createApp
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The device-risk SDK's own core (ApiRepository, DeviceInitializer, PayloadCodec, LogCollector,
 * MlScoringManager) as its container (app/di3, from KoinConfigurer, which
 * InMobileSdk.initialize starts) binds it, started with the server keys that the app's InAuthClient
 * passes. The SDK's state store (ConfigStore) is key-gated and stays so: nothing here gets past
 * a check that needs it
 * (nor is the engine's PayloadSender, whose lazy values are key-gated too).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DeviceRiskSdkTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin = createApp(KoinConfigurer(context)).koin
    private val api = koin.get<ApiRepository>()
    private val state = koin.get<DeviceInitializer>()

    private fun failure(block: suspend () -> Unit): Throwable? = runBlocking { runCatching { block() }.exceptionOrNull() }

    @Test
    fun theAppsServerKeysStartTheSdkWithADeviceKey_andKeysTheSdkDidNotSignAreRefused() {
        val tampered = SERVER_KEYS.replace("fh3YX1", "fh3YX2").toByteArray()
        assertEquals("Failed to verify the server keys", failure { api.initialize("ACCOUNT_ID_PLACEHOLDER", tampered) }?.message)
        assertTrue(failure { api.initialize("", SERVER_KEYS.toByteArray()) } is InvalidParameterException)
        assertEquals("Failed to deserialize the server keys", failure { api.initialize("ACCOUNT_ID_PLACEHOLDER", "[]".toByteArray()) }?.message)
        assertFalse(state.isInitialized())

        runBlocking { api.initialize("ACCOUNT_ID_PLACEHOLDER", SERVER_KEYS.toByteArray()) }

        assertTrue(state.isInitialized())
        koin.get<KeystoreCrypto>().getPublicKey2()
        assertTrue(failure { api.handlePayload(ByteArray(0)) } is InvalidParameterException)
    }

    @Test
    fun aServerMessageOlderThanTheServersReplayWindowIsRefused_andAMessageIdIsTakenOnce() {
        koin.get<ServerConfigStore>().applyServerInstructions(
            """{"settings":{"disabled_logs":[],"replay_detection":{"status":"enable","threshold_time":60},
               "sdk_debug_logging_state_enabled":false},"license":{"entitlements":["inmobile"],"expiration_date":0}}"""
        )
        val codec = koin.get<PayloadCodec>()
        fun header(id: String, ageMs: Long) = HeaderDataAntiReplay(id, MMEUtilities.getFormattedDateTime(System.currentTimeMillis() - ageMs))

        assertEquals("Replay detection message expired", assertThrows(InvalidResponseException::class.java) { codec.verifyReplay(header("0.old", 120_000)) }.message)
        codec.verifyReplay(header("0.fresh", 1_000))
        assertEquals("Replay detection duplicate message ID", assertThrows(InvalidResponseException::class.java) { codec.verifyReplay(header("0.fresh", 0)) }.message)
        assertEquals("Replay detection message version outdated", assertThrows(InvalidResponseException::class.java) { codec.verifyReplay(header("-1.next", 0)) }.message)
    }

    @Test
    fun theServersLogConfigSelectsTheLogs_andItsVersionIsReported() {
        runBlocking { api.initialize("ACCOUNT_ID_PLACEHOLDER", SERVER_KEYS.toByteArray()) }
        api.applySignatureData(SignatureData("log_config", "5", listOf(JsonPrimitive("root_check_logs"), JsonPrimitive("malware_info_logs"))))

        val logs = koin.get<LogCollector>()
        assertTrue(logs.isLogEnabled("root_check_logs") && logs.isLogEnabled("malware_info_logs"))
        assertFalse(logs.isLogEnabled("device_info_logs"))
        assertEquals("5", api.getSigfileContents("LOG_CONFIG"))
        assertTrue(failure { api.getSigfileContents("") } is InvalidParameterException)
    }

    @Test
    fun aScoringModelFromTheServerIsKeptWithItsVersion_andADisabledOneIsDropped() {
        val ml = koin.get<MlScoringManager>()
        fun models(enabled: Boolean) = """{"models":[{"model_id":1,"name":"login","enabled":$enabled,"model_data":"AAEC",
            "model_version":"3","io":{"inputs":["a"],"outputs":["b"]}}]}"""

        ml.loadModels(models(enabled = true))
        assertEquals("3", ml.getModelVersions()[1]?.version)
        assertTrue(koin.get<SecureStorage>().hasKey(StorageKey.COLORBOX_BLACK, "INMOBILE_ML_1"))
        assertEquals(setOf("login"), ml.saveBridgedEvent(MMEConstants.MLEventType.LOGIN).data.results.map { it.eventType }.toSet())

        ml.loadModels(models(enabled = false))
        assertTrue(ml.getModelVersions().isEmpty())
        assertFalse(koin.get<SecureStorage>().hasKey(StorageKey.COLORBOX_BLACK, "INMOBILE_ML_1"))
    }

    @Test
    fun resetGivesANewDeviceKey_andDropsTheSdkStateUntilItStartsAgain() {
        runBlocking { api.initialize("ACCOUNT_ID_PLACEHOLDER", SERVER_KEYS.toByteArray()) }
        val crypto = koin.get<KeystoreCrypto>()
        val deviceKey = crypto.getPublicKey2()
        koin.get<ColorBoxStorage>().setValue("replayDetectionStatus", "enable")

        runBlocking { api.prepare() }

        assertFalse(state.isInitialized())
        assertNotEquals(deviceKey, crypto.getPublicKey2())
        assertNull(koin.get<ColorBoxStorage>().getValue("replayDetectionStatus"))
        assertTrue(failure { api.getSigfileContents("LOG_CONFIG") } is InMobileException)
    }

    companion object {
        private const val KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuhllJCnRCa2mzhwt01/GQSlnYqrB29X7QbQpYxva5vBZQsbyDux8p29DZmflLzEo6fxqJ4EsnA2eiE97ugPhJ7hTsFxHmBwwW5JvPakp7sV5KMFbmM0X8sxSWMHPrpVY1osysYJC9Ryxr2iI+2i+QLn4caBocjlClfX1ca45hgp+ifm6TjI6Vg/uZAa9k5kAezisBMwdWgoswejhuMuBaiq84ZGAk2EA++wqZyP9MZohe25InKhj2JIJJmykh0+W+Fl+GjxLNI8G9No55XxuLN8ulOAfqYlWf4j/iyGwfxSyjfLtYan2jq26eOcmogoAe6SVUTHx/3GuhbBIZrPYXwIDAQAB"

        /** The server keys message that app/auth3/InAuthClient hands to the SDK (its Base64 decoded). */
        private val SERVER_KEYS = """{"encryptionPubKey":"$KEY","encryptionPubKeyType":"RSA","signature":"fh3YX1qDnfPO9SOIUl3lgBEgDz6DZTbXuOX24Hr3oy+7N1bxAD40j034fl9Lm3HoaxxmHKEUMAuoJqTXyEJNcbztJ4K2x82BXqY/2nTzFSuJcMQvyAAqp5TKsZimlIM+Js0n+6B2m4+tEZJBnZ1kLt4BLIATyxXERJ25hrmG6SVs2JKhUcl9KV9R5fKFpROTn63kQrQZI+9iJlLlwbe+9tzCJQ/IqzPmytFvFtPF0WHKyGCGKV/lahm0OPIW3vl+WV+Sww8QBTRZNuNZlpvOph1lozUi6ic+XSxgCw/w6tB5xFzZuonjD/RwS1tfYhOzLaSPCdyUBybE64SQsvHOmQ==","signatureType":"RSA-PSS-SHA256","signingPubKey":"$KEY","signingPubKeyType":"RSA"}"""
    }
}
