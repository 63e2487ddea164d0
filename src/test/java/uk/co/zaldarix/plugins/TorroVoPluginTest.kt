package uk.co.zaldarix.plugins

import cookie.CookiePreferenceModel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.DeviceKeyStore
import testutil.call
import testutil.giveDataConnection
import testutil.pluginHost
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.ui.MainActivity
import java.time.Instant

/**
 * The web content's cookie-consent plugin: once the page has shown the customer's amended choice,
 * setCookieAmendedFlagFalse clears the amended flag that getTorroVo reports, and leaves the
 * customer's other stored data (the enriched transactions) as it was.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TorroVoPluginTest {

    @Test
    fun setCookieAmendedFlagFalse_clearsTheAmendedFlag_only() = DeviceKeyStore.aesInstalled {
        giveDataConnection()
        val web = pluginHost(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val storage = (RuntimeEnvironment.getApplication() as BankingApp).preferenceStorage
        runBlocking {
            storage.saveCookieConsent(CookiePreferenceModel(userExperience = true, cookieMethod = "manage", hasCookieAmended = true), Instant.now())
            storage.saveEnrichedTransactions("""{"tx-1":"Corner Cafe"}""")
        }
        fun amended() = (web.call("TorroVoPlugin", "getTorroVo").lastResult.message as JSONObject).optBoolean("wasCookieAmended")
        assertTrue(amended())

        web.call("TorroVoPlugin", "setCookieAmendedFlagFalse")

        assertFalse(amended())
        assertEquals("""{"tx-1":"Corner Cafe"}""", runBlocking { storage.getEnrichedTransactions() })
    }
}
