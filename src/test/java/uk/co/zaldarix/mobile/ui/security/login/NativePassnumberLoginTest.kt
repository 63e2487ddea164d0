package uk.co.zaldarix.mobile.ui.security.login

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.call
import testutil.pluginHost
import testutil.viewModelWithArgs
import java.util.Base64

/**
 * The native security use cases behind the web log-in (hybrid job 8): the web content's
 * LoginWithGuid (its blocks from the Security plugin, sent through the RequestHandler plugin) is
 * answered through the app's security repository, whose passnumber positions the native
 * passnumber log-in then asks for; the digits given are encrypted and logged in at the gateway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class NativePassnumberLoginTest {

    @Test
    fun theWebsGuidLogIn_givesThePositions_andTheirDigitsLogIn() {
        val activity = LoggedInApp.start()
        val web = pluginHost(activity)
        val blocks = web.call("Security", "generateMobileGuidLoginEncryptedBlock",
            JSONArray().put(Base64.getEncoder().encodeToString(ByteArray(16))).toString()).lastResult.message as JSONArray
        val body = JSONObject().put("modelName", "Robolectric").put("platformName", "Android")
            .put("rsaEncryptedBlock", blocks.getString(0)).put("aesEncryptedBlock", blocks.getString(1)).put("tourVersion", 3)
        val guidLogIn = web.call("RequestHandler", "makeRequest", JSONArray().put("post")
            .put("https://gateway.example/Security/LoginWithGuid/LoginWithGuid").put(body.toString())
            .put("application/json").put("Accept").put("application/json").toString())
        LoggedInApp.waitUntil("no LoginWithGuid answer") { guidLogIn.isFinished }
        assertEquals(PluginResult.Status.OK, guidLogIn.lastResult.status)

        val login = activity.viewModelWithArgs<LoginPassnumberViewModel>(Bundle())
        val positions = login.loginUiState.value.passnumberPositions!!
        assertEquals(3, positions.size)
        val digits = positions.map { LoggedInApp.server.data().customer.passnumberDigit(it.digitToInt()).digitToInt() }
        // As the passnumber screen submits the digits, from its own scope.
        var submitted = false
        activity.lifecycleScope.launch { login.submitPassnumber(digits); submitted = true }

        LoggedInApp.waitUntil("the log-in did not end", tries = 800) { submitted }
        assertNull(login.loginUiState.value.errorState)
        assertTrue(LoggedInApp.server.requestLog().last { "/Security/Login/SCALogin" in it }.contains("-> 200"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
