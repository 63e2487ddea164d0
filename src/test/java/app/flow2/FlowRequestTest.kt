package app.flow2

import app.measurement.MeasurementPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import requests.CloseHandler

class FlowRequestTest {

    @Test
    fun requestClosesOnceAndTellsOnlyTheFirstWay() {
        val calls = mutableListOf<String>()
        val session = FlowSessionFactoryImpl().createSession("Loading Payments", MeasurementPoint(1, 1)) as FlowSessionAdapter
        val request = FlowRequest("Payments", session, object : CloseHandler {
            override fun onClose() { calls += "close" }
            override fun onFinishClose() { calls += "finish" }
        })

        request.finishClose()
        request.leave(true)
        request.finishClose()

        assertEquals(listOf("finish"), calls)
        assertTrue(request.isFinished)
    }
}
