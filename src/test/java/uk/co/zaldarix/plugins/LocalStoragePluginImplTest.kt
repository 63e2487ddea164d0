package uk.co.zaldarix.plugins

import app.payment.LegacyFileStorage
import org.apache.cordova.PluginResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.call
import testutil.giveDataConnection
import testutil.pluginHost
import uk.co.zaldarix.mobile.ui.MainActivity

/** The web content's local storage (hybrid job 5): the files that the native side reads too. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LocalStoragePluginImplTest {

    @Test
    fun anItemThePageStores_isTheNativeSidesFile_untilThePageRemovesIt() {
        giveDataConnection()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = pluginHost(activity)

        assertEquals(PluginResult.Status.OK, web.call("LocalStoragePluginImpl", "setObject", """["MOBILE DEVICE GUID","guid-7"]""").lastResult.status)
        assertEquals("guid-7", LegacyFileStorage.readFile(activity, "MOBILE DEVICE GUID"))
        assertEquals("guid-7", web.call("LocalStoragePluginImpl", "getObject", """["MOBILE DEVICE GUID"]""").lastResult.message)

        web.call("LocalStoragePluginImpl", "removeObject", """["MOBILE DEVICE GUID"]""")
        assertEquals("", web.call("LocalStoragePluginImpl", "getObject", """["MOBILE DEVICE GUID"]""").lastResult.message)
    }

    @Test
    fun anUnknownAction_isReportedAsInvalid() {
        giveDataConnection()
        val web = pluginHost(Robolectric.buildActivity(MainActivity::class.java).setup().get())

        assertEquals(PluginResult.Status.INVALID_ACTION, web.call("LocalStoragePluginImpl", "dropEverything").lastResult.status)
    }
}
