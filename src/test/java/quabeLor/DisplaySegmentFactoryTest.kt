package quabeLor

import app.flow2.FlowSessionAdapter
import app.flow2.FlowSessionFactoryImpl
import app.flow2.FlowTask
import app.measurement.MeasurementPoint
import lifecycle.LifecycleAction
import lifecyclestate.LifecycleState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tracking.SegmentType

class DisplaySegmentFactoryTest {

    @Test
    fun screenShownAgainWithoutCreateIsARedisplayWithOnlyTheMarkersItReached() {
        val start = MeasurementPoint(10_000, 20)
        val parent = FlowSessionFactoryImpl().createSession("Loading AccountsActivity", start) as FlowSessionAdapter
        val action = LifecycleAction<LifecycleState>("app.accounts.AccountsActivity", parent, FlowTask("AccountsActivity", parent), start)
        action.record(LifecycleState.ON_START, MeasurementPoint(10_040, 21))
        action.record(LifecycleState.ON_RESUME, MeasurementPoint(10_090, 22))
        action.end(MeasurementPoint(10_100, 23))

        val segment = DisplaySegmentFactory().createSegment(action, parent.settings, 0)
        val query = segment.buildEventData().toString()

        assertEquals(SegmentType.REDISPLAY, segment.segmentType)
        assertTrue(query, query.startsWith("et=${SegmentType.REDISPLAY.code}&na=AccountsActivity&"))
        assertFalse(query, query.contains("&s1="))
        assertTrue(query, query.endsWith("&s2=21&t2=40&s3=22&t3=90&s4=23&t4=100&fw=1"))
    }
}
