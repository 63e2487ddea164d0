package app.messaging.command

import android.os.Looper
import app.auth.AuthParams
import app.core.AppContextHolder
import app.core.Callback2
import app.message.RemoteMessage
import messaging.MessagingController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The push commands refuse to call the pusher when a value that the request needs is missing or there is nothing to do. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PendingProactiveMessagesCommandsTest {

    private val controller = MessagingController()

    @Before
    fun setUp() {
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun fetchingWithoutAnAppId_reportsTheMissingAppIdAndSendsNothing() {
        val errors = mutableListOf<Exception?>()
        val fetched = mutableListOf<List<RemoteMessage>>()
        GetPendingProactiveMessagesCommand(controller, "brand-1", " ", AuthParams(),
            object : Callback2<List<RemoteMessage>, Exception?> {
                override fun onSuccess(data: List<RemoteMessage>) {
                    fetched += data
                }

                override fun onError(error: Exception?) {
                    errors += error
                }
            }).execute()
        shadowOf(Looper.getMainLooper()).idle()

        // Once, through the posted report.
        assertEquals(1, errors.size)
        assertTrue(errors.all { it!!.message!!.endsWith("Missing appID") })
        assertTrue(fetched.isEmpty())
    }

    @Test
    fun deletingWithNoTransactionId_reportsTheErrorOnTheMainThread() {
        val results = mutableListOf<Any?>()
        val command = DeletePendingProactiveMessagesCommand(controller, "brand-1", emptySet(),
            object : Callback2<Boolean, Exception?> {
                override fun onSuccess(data: Boolean) {
                    results += data
                }

                override fun onError(error: Exception?) {
                    results += error
                }
            })
        command.execute()
        assertTrue("the error is posted, not delivered at once", results.isEmpty())

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, results.size)
        assertTrue((results[0] as Exception).message!!.contains("No transactionId"))
    }

    @Test
    fun unregisteringADeviceThatWasNeverRegistered_succeedsAtOnceWithoutARequest() {
        val results = mutableListOf<Any?>()
        PusherUnregisterCommand(controller, "brand-4", "app-1", app.core.ScopeType.ALL, app.auth.AuthType.AUTH,
            object : Callback2<Void, Exception> {
                override fun onSuccess(data: Void?) {
                    results += "success"
                }

                override fun onError(error: Exception?) {
                    results += error
                }
            }, true).execute()

        assertEquals(listOf<Any?>("success"), results)
    }

    @Test
    fun brandConfig_readsTheAppIdStoredForItsBrandOnly() {
        app.consumer.PreferenceStore.getInstance().putString("APP_ID_PREFERENCE_KEY", "brand-2", "app-7")
        val config = BrandConfig("brand-2", controller)

        assertEquals("app-7", config.appId)
        assertEquals("", BrandConfig("brand-3", controller).appId)
    }
}
