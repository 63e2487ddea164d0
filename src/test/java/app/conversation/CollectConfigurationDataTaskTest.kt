package app.conversation

import android.app.Application
import app.consumer.PreferenceStore
import app.core.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The configuration report of the connection chain is due once in 30 days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollectConfigurationDataTaskTest {

    private val key = "configuration_data_publish_date_preference_key"
    private val group = "appLevelPreferences"
    private val day = 24 * 3600 * 1000L

    @Before
    fun startChatSdk() {
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication())
        PreferenceStore.getInstance().remove(key, group)
    }

    @Test
    fun theReport_isDueWhenNeverSent_orThirtyDaysOld_only() {
        val task = CollectConfigurationDataTask()
        assertTrue(task.isConfigurationPublishDue())

        PreferenceStore.getInstance().putLong(key, group, System.currentTimeMillis() - 29 * day)
        assertFalse(task.isConfigurationPublishDue())

        PreferenceStore.getInstance().putLong(key, group, System.currentTimeMillis() - 30 * day)
        assertTrue(task.isConfigurationPublishDue())
    }

    @Test
    fun aTaskWhoseReportIsNotDue_movesTheChainOnAtOnce() {
        PreferenceStore.getInstance().putLong(key, group, System.currentTimeMillis())
        val events = mutableListOf<String>()
        val task = CollectConfigurationDataTask()
        task.withListener(object : TaskListener {
            override fun onStart() { events += "done" }
            override fun onError(event: messaging.ConnectionEvent, reason: messaging.FailureReason, exception: Exception) { events += "error" }
            override fun onConnectionChanged(connected: Boolean) {}
            override fun onFailure(event: messaging.ConnectionEvent, reason: messaging.FailureReason, failureType: failure.AuthErrorType, exception: Exception) { events += "failure" }
        })

        task.execute()

        assertEquals(listOf("done"), events)
    }

    @Test
    fun aValueTypeWithoutAReader_isReportedAsUnknown_oneLinePerKey() {
        val report = CollectConfigurationDataTask().buildConfigurationReport(hashMapOf(1 to "a", 2 to "b"), app.config2.ValueType.String)
        assertEquals(" configurationId= a value= unknown value\n configurationId= b value= unknown value\n", report.toString())
    }
}
