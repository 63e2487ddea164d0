package telemetry

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The services that telemetry hands the performance agent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TelemetryModuleTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theDataStoreReportsTheInstalledAppVersion_andTheSessionItsSettings() {
        val module = TelemetryModule(context)
        val installed = context.packageManager.getPackageInfo(context.packageName, 0)

        val version = module.dataStore.currentVersion!!
        assertEquals(installed.versionName, version.versionName)
        assertEquals(installed.longVersionCode, version.versionCode)

        val session = module.sessionProvider.sessionData!!
        assertEquals("Android", session.platform)
        assertTrue(session.crashReportingEnabled)
    }

    @Test
    fun theElapsedClockGivesWallClockTime() {
        val now = ClockProvider().createClock().now()

        assertTrue(Math.abs(now - System.currentTimeMillis()) < 5_000)
    }
}
