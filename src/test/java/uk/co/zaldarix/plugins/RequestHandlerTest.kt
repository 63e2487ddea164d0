package uk.co.zaldarix.plugins

import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.call
import testutil.pluginHost
import java.net.URLEncoder
import java.util.Base64

/** The web content's HTTP proxy (hybrid job 3): its requests go out through the app's web service client. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RequestHandlerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun aPostFromThePage_reachesTheGateway_andItsAnswerComesBack() {
        val web = pluginHost(LoggedInApp.start(logIn = false))
        val args = JSONArray().put("post").put("https://gateway.example/Security/AuthenticateChannel/AuthChannel")
            .put("DeviceChallenge=" + URLEncoder.encode(Base64.getEncoder().encodeToString(ByteArray(64) { it.toByte() }), "UTF-8") +
                "&DeviceTimeZoneOffsetMinutes=0&ICResult=true")
            .put("application/x-www-form-urlencoded").put("Accept").put("application/json")

        val call = web.call("RequestHandler", "makeRequest", args.toString())

        LoggedInApp.waitUntil("no answer") { call.isFinished }
        assertEquals(PluginResult.Status.OK, call.lastResult.status)
        val answer = call.lastResult.message as JSONObject
        assertEquals(200, answer.getInt("status"))
        assertTrue(JSONObject(answer.getString("responseText")).getBoolean("Success"))
    }

    @Test
    fun aCallWithTheWrongArguments_isRefusedWithoutARequest() {
        val web = pluginHost(LoggedInApp.start(logIn = false))

        val call = web.call("RequestHandler", "makeRequest", """["GET","https://gateway.example/x"]""")

        LoggedInApp.waitUntil("no answer") { call.isFinished }
        assertEquals(PluginResult.Status.ERROR, call.lastResult.status)
        assertEquals("Invalid arguments supplied", call.lastResult.message)

        val put = web.call("RequestHandler", "makeRequest", """["PUT","https://gateway.example/x","{}","application/json","Accept","application/json"]""")

        LoggedInApp.waitUntil("no answer to the PUT") { put.isFinished }
        assertEquals(PluginResult.Status.ERROR, put.lastResult.status)
        assertEquals("The specified HTTP method is not supported: PUT", put.lastResult.message)
        // The app's own start calls may still reach the server; none is for this path.
        assertTrue(LoggedInApp.server.requestLog().none { it.contains(" /x ") })
    }
}
