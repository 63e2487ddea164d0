package uk.co.zaldarix.mobile.ui.customer.logout

import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.Sessions
import testutil.LoggedInApp

/** Logging out on this device (customer job 15): the logout screen's view model ends the gateway session. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LogoutViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theLogoutScreen_endsTheLoggedInSession_beforeItLetsTheUserGo() {
        val activity = LoggedInApp.start()
        val canary = activity.tokenStore.canary
        val session = LoggedInApp.server.sessions().all().single { it.canary == canary }
        assertTrue(session.loggedIn())

        val model = ViewModelProvider(activity)[LogoutViewModel::class.java]

        LoggedInApp.waitUntil("the session was not cleared") { model.uiState.value.clearSession }
        assertEquals(Sessions.State.ENDED, session.state)
    }
}
