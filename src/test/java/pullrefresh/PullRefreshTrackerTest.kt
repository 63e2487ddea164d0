package pullrefresh

import app.flow2.FlowSession
import app.flow2.FlowSessionAdapter
import app.flow2.FlowSessionFactory
import app.flow2.FlowSessionFactoryImpl
import app.measurement.MeasurementPoint
import app.measurement.MeasurementPointProvider
import config.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PullRefreshTrackerTest {

    private val opened = mutableListOf<FlowSessionAdapter>()
    private val factory = object : FlowSessionFactory {
        private val impl = FlowSessionFactoryImpl()
        override fun createSession(name: String, parent: MeasurementPoint): FlowSession =
            (impl.createSession(name, parent) as FlowSessionAdapter).also { opened += it }
    }

    @Test
    fun pullToRefreshIsTrackedAsOneActionAroundTheRefresh() {
        var openWhileRefreshing = false
        val onRefresh: () -> Unit = { openWhileRefreshing = !opened.single().delegate.isClosed }
        val info = PullRefreshInfo(onRefresh)

        PullRefreshTracker(MeasurementPointProvider(AppConstants.measurementSource), factory, info, null).refresh(onRefresh)

        val action = opened.single().delegate
        assertTrue(openWhileRefreshing)
        assertTrue(action.isClosed)
        assertEquals(info.toString(), action.name)
        assertEquals(mapOf("function" to onRefresh.javaClass.name, "type" to "pull refresh"), action.headers)
    }

    @Test
    fun refreshCallbackRunsTheRefreshOnceWhetherTrackedOrNot() {
        var runs = 0
        PullRefreshCallback { runs++ }.invoke()
        config.AppConfig.userActionsEnabled.set(false)
        try {
            PullRefreshCallback { runs++ }.invoke()
        } finally {
            config.AppConfig.userActionsEnabled.set(true)
        }
        assertEquals(2, runs)
    }
}
