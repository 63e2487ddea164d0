package app.conversation

import android.app.Application
import app.auth.AuthParams
import app.auth.AuthType
import app.core.AppContextHolder
import failure.AuthErrorType
import messaging.ConnectionEvent
import messaging.FailureReason
import messaging.MessagingController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The engagement step of the connection chain: only an unauthenticated brand needs a connector. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnAuthGetEngagementTaskTest {

    private val events = mutableListOf<String>()
    private val accounts = MessagingController.getInstance().accountRegistry

    private fun task(brandId: String) = UnAuthGetEngagementTask(accounts).apply {
        setBrandId(brandId)
        withListener(object : TaskListener {
            override fun onStart() { events += "done" }
            override fun onError(event: ConnectionEvent, reason: FailureReason, exception: Exception) { events += "$event/$reason" }
            override fun onConnectionChanged(connected: Boolean) {}
            override fun onFailure(event: ConnectionEvent, reason: FailureReason, failureType: AuthErrorType, exception: Exception) { events += "failure" }
        })
    }

    @Before
    fun startChatSdk() {
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun anAuthenticatedBrand_movesTheChainOn_withoutAnEngagement() {
        accounts.register("signed-up", AuthParams(AuthType.SIGN_UP), null)

        task("signed-up").execute()

        assertEquals(listOf("done"), events)
    }

    @Test
    fun aBrandWithoutAuthParams_failsTheIdentityStep() {
        task("unknown-brand").execute()

        assertEquals(listOf("IDP/IDP"), events)
    }

    @Test
    fun anUnauthenticatedBrand_cannotGetItsConnector_beforeMonitoringStarts() {
        accounts.register("visitor", AuthParams(AuthType.UN_AUTH), null)

        task("visitor").execute()

        assertEquals(listOf("IDP/IDP"), events)
    }
}
