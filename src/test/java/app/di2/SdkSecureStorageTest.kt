package app.di2

import android.app.Application
import android.content.Context
import app.model.ColorBoxStorage
import app.model.GreyStore
import app.model.KeystoreCrypto
import app.model.StorageKey
import javax.crypto.AEADBadTagException
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The device-risk SDK's key store crypto and encrypted stores, as its own container (app/di3)
 * (KoinConfigurer, which InMobileSdk.initialize starts) binds them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SdkSecureStorageTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin = createApp(KoinConfigurer(context)).koin

    @Test
    fun aColourBoxValueIsStoredEncrypted_andReadBackFromItsOwnBoxOnly() {
        koin.get<ColorBoxStorage>().setValue("replayDetectionStatus", "enable")

        assertEquals("enable", koin.get<ColorBoxStorage>().getValue("replayDetectionStatus"))
        assertNull(koin.get<GreyStore>().getValue("replayDetectionStatus"))
        val stored = context.getSharedPreferences(StorageKey.COLORBOX_BLACK.prefsName(), Context.MODE_PRIVATE)
            .getString("replayDetectionStatus", null)!!
        assertFalse(stored.contains("enable"))
    }

    @Test
    fun aSecureValueWhosePlainCopyChanged_isNotReturned() {
        val storage = koin.get<SecureStorage>()
        storage.putSecure("logConfigList", "root_check_logs")
        assertEquals("root_check_logs", storage.getSecure("logConfigList"))

        storage.sharedPrefs.all.keys.forEach { storage.putPlain(it, "b3RoZXI=") }

        assertNull(storage.getSecure("logConfigList"))
    }

    @Test
    fun aBodyKeyWrappedForTheDeviceKeyOpensTheBody_andTheDeviceSignatureHoldsForTheSameDataOnly() {
        val crypto = koin.get<KeystoreCrypto>()
        crypto.generateKeyPair()
        val publicKey = crypto.getPublicKey2().encoded
        val body = """{"objs":[]}""".toByteArray()

        val wrapped = crypto.wrapResult(body)
        val key = SecretKeySpec(crypto.hashSha(crypto.sign(publicKey, wrapped.aesKey.encoded)), "AES")
        assertArrayEquals(body, crypto.encryptWithKey(key, wrapped.iv, wrapped.encryptedData))
        wrapped.encryptedData[0] = (wrapped.encryptedData[0] + 1).toByte()
        assertThrows(AEADBadTagException::class.java) { crypto.encryptWithKey(key, wrapped.iv, wrapped.encryptedData) }

        val signature = crypto.hashData("digest".toByteArray())
        assertTrue(crypto.verifyMac(publicKey, "digest".toByteArray(), signature))
        assertFalse(crypto.verifyMac(publicKey, "digest!".toByteArray(), signature))
    }
}
