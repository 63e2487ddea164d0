package quabeLor

import action.Action
import app.flow2.FlowRequest
import app.flow2.FlowSessionAdapter
import app.flow2.FlowSessionFactoryImpl
import app.measurement.MeasurementPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import requests.CloseHandler
import tracking.SegmentDispatcher
import tracking.SegmentType

class AppStartActionObserverTest {

    private val closes = mutableListOf<String>()
    private val closeHandler = object : CloseHandler {
        override fun onClose() { closes += "close" }
        override fun onFinishClose() { closes += "finish" }
    }

    private fun appStart(name: String?, start: MeasurementPoint, end: MeasurementPoint): Pair<Action, FlowSessionAdapter> {
        val parent = FlowSessionFactoryImpl().createSession("AppStart", start) as FlowSessionAdapter
        val sessionAction = FlowRequest("AppStart", parent, closeHandler)
        return Action(name, parent, sessionAction, start).apply { end(end) } to parent
    }

    @Test
    fun appStartSegmentIsReportedWhenItsParentIsStillOpen() {
        val (action, parent) = appStart("uk.co.zaldarix.mobile.ui.MainActivity", MeasurementPoint(5_000, 7), MeasurementPoint(5_300, 9))
        val sessionStart = parent.settings.sessionStartTime
        val before = SegmentDispatcher.getInstance().sent.size

        AppStartActionObserver().handle(action)

        val sent = SegmentDispatcher.getInstance().sent.drop(before)
        assertEquals(1, sent.size)
        val query = sent[0]
        assertTrue(query, query.startsWith("et=${SegmentType.APP_START.code}&na=MainActivity&it="))
        // The start is rebased to the session's start, the end to the action's own start.
        assertTrue(query, query.contains("&s0=7&t0=${5_000 - sessionStart}&s1=9&t1=300&fw=1"))
        assertEquals(listOf("close"), closes)
        assertTrue(core.Tracker.getInstance().isActive)
    }

    @Test
    fun actionWhoseParentHasClosedIsDiscarded() {
        val (action, parent) = appStart("MainActivity", MeasurementPoint(1_000, 1), MeasurementPoint(1_200, 2))
        parent.close()
        val before = SegmentDispatcher.getInstance().sent.size

        AppStartActionObserver().handle(action)

        assertEquals(before, SegmentDispatcher.getInstance().sent.size)
        assertEquals(emptyList<String>(), closes)
        assertFalse(action.sessionAction.isFinished)
    }

    @Test
    fun unnamedAppStartHasNoNamePair() {
        val (action, parent) = appStart(null, MeasurementPoint(2_000, 3), MeasurementPoint(2_050, 4))
        val segment = AppStartSegmentFactory().createSegment(action, parent.settings, 2)

        val query = segment.buildEventData().toString()

        assertFalse(query, query.contains("&na="))
        assertTrue(query, query.endsWith("&s1=4&t1=50&fw=1"))
        assertEquals(2, segment.index)
    }
}
