package uk.co.zaldarix.mobile

import android.os.Looper
import app.agent.AgentRuntime
import cookie.CookiePreferenceModel
import java.net.URLEncoder
import java.time.Instant
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.call
import testutil.pluginHost

/**
 * With the user-experience consent stored, the APM agent's runtime (app/agent/AgentRuntime) gets
 * each of the app's web requests, timed, as the app's telemetry/NetworkEvent writes it: here the web
 * content's request to the stand-in bank server, sent through the app's web service client (OkHttp).
 */
@RunWith(RobolectricTestRunner::class)
// The agent's sandbox, as ApmAgentStartTest's (instrumentedPackages).
@Config(sdk = [35], instrumentedPackages = ["p4"])
class ApmAgentRequestTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private val app get() = RuntimeEnvironment.getApplication() as BankingApp

    @Test
    fun theWebContentsRequestIsTheRuntimesNetworkEvent() {
        runBlocking {
            app.preferenceStorage.saveCookieConsent(
                CookiePreferenceModel(essential = true, userExperience = true, targetAndMarketing = false, customisation = false),
                Instant.now(),
            )
        }
        LoggedInApp.waitUntil("the agent did not start") { app.dynatraceWrapper.started }
        val web = pluginHost(LoggedInApp.start(logIn = false))
        val args = JSONArray().put("post").put("https://gateway.example/Security/AuthenticateChannel/AuthChannel")
            .put("DeviceChallenge=" + URLEncoder.encode(Base64.getEncoder().encodeToString(ByteArray(64)), "UTF-8") +
                "&DeviceTimeZoneOffsetMinutes=0&ICResult=true")
            .put("application/x-www-form-urlencoded").put("Accept").put("application/json")

        val call = web.call("RequestHandler", "makeRequest", args.toString())

        LoggedInApp.waitUntil("no answer") { call.isFinished }
        shadowOf(Looper.getMainLooper()).idle()
        val request = AgentRuntime.instance!!.rumEventDispatcher.eventDatabase.all()
            .last { it.optString("url.full") == "https://gateway.example/Security/AuthenticateChannel/AuthChannel" }
        assertEquals("POST", request.getString("http.request.method"))
        assertEquals(200, request.getInt("http.response.status_code"))
    }
}
