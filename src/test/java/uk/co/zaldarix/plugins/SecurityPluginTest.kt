package uk.co.zaldarix.plugins

import android.provider.Settings
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.ServerKeys
import testutil.LoggedInApp
import testutil.call
import testutil.pluginHost
import java.util.Base64

/**
 * The crypto plugin of the web log-in (hybrid job 2), once the channel is authenticated: it checks
 * the gateway's content signatures, and builds the mobile-GUID log-in block that only the
 * server's authentication key opens, holding the device's ids, the client secret it reports and
 * the page's secret.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SecurityPluginTest {

    @Test
    fun signedAnswersAreChecked_andTheGuidLogInBlockOpensAtTheServer() {
        val web = pluginHost(LoggedInApp.start())
        val keys = LoggedInApp.server.keys()

        val text = """{"Success":true,"Data":{"Greeting":"Hello"}}"""
        val signature = keys.sign("content", text)
        assertEquals(PluginResult.Status.OK, web.call("Security", "verifySignature", JSONArray().put(text).put(signature).toString()).lastResult.status)
        val tampered = web.call("Security", "verifySignature", JSONArray().put(text.replace("Hello", "Hullo")).put(signature).toString())
        assertEquals(PluginResult.Status.ERROR, tampered.lastResult.status)
        assertEquals("Signature Verification Failed", tampered.lastResult.message)

        val secret = ByteArray(16) { (it + 1).toByte() }
        val block = web.call("Security", "generateMobileGuidLoginEncryptedBlock",
            JSONArray().put(Base64.getEncoder().encodeToString(secret)).toString()).lastResult.message as JSONArray
        val plain = ServerKeys.AUTH_KEY_IDS.firstNotNullOf { id ->
            runCatching { keys.openWrapped(id, block.getString(0), block.getString(1)) }.getOrNull()
        }
        val androidId = Settings.Secure.getString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID)
        assertEquals(androidId, String(plain, 1, plain[0].toInt(), Charsets.UTF_8))
        assertArrayEquals(secret, plain.copyOfRange(plain.size - 16, plain.size))
        assertArrayEquals(Base64.getDecoder().decode(block.getString(3)), plain.copyOfRange(plain.size - 80, plain.size - 16))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
