package app.auth3

import android.app.Activity
import android.os.Looper
import com.meltatec.client.android.sdk.MeltaTecClient
import com.meltatec.client.android.sdk.contract.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The behavioural SDK's session control (MeltaTecSessionManager) through the SDK's stand-in.
 * The SDK is one object for the process: instrumentedPackages gives this class a sandbox of its
 * own, so that it finds the SDK stopped, as the app's start does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["com.meltatec.client.android.sdk"])
class MeltaTecSessionManagerTest {

    @Test
    fun aRestartAskedForBeforeTheSessionStarts_runsOnceTheFirstScreenStartsIt() {
        val manager = MeltaTecSessionManager(RuntimeEnvironment.getApplication(), MeltaTecClient,
            CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined)

        manager.startClient()
        assertEquals(State.STARTING, MeltaTecClient.state)
        val first = manager.customerSessionId
        assertTrue(first.isNotEmpty())
        manager.restartSession()
        assertEquals(first, manager.customerSessionId)

        Robolectric.buildActivity(Activity::class.java).setup()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (MeltaTecClient.state == State.STARTED && manager.customerSessionId != first) break
            Thread.sleep(25)
        }
        assertEquals(State.STARTED, MeltaTecClient.state)
        assertNotEquals(first, manager.customerSessionId)

        // A second start changes nothing.
        val current = manager.customerSessionId
        manager.startClient()
        assertEquals(current, manager.customerSessionId)
    }
}
