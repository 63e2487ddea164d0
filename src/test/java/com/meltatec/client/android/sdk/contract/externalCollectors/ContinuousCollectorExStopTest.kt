package com.meltatec.client.android.sdk.contract.externalCollectors

import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.accessibilityEvents.AccessibilityEventsCollectorEx
import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.applicationEvents.ApplicationEventsCollectorEx
import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.callInfo.CallInfoCollectorEx
import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.clipboard.ClipBoardEventsCollectorEx
import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.deviceApplications.DeviceApplicationsCollectorEx
import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.elementEvents.ElementEventsCollectorEx
import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.flingEvent.FlingEventCollectorEx
import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.longPressEvent.LongPressCollectorEx
import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.pinchEvent.PinchEventCollectorEx
import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.tapEvent.TapEventCollectorEx
import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.touchEvents.TouchEventsCollectorEx
import com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.wifiInfo.WifiInfoCollectorEx
import org.junit.Assert.assertEquals
import org.junit.Test

/** The SDK stopping an application's started collector tells the application's collector to stop. */
class ContinuousCollectorExStopTest {

    @Test
    fun stoppingAStartedCollector_tellsTheApplicationsCollectorToStop() {
        val calls = mutableListOf<String>()
        val collectors = listOf<ContinuousCollectorEx<*>>(
            object : WifiInfoCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "wifiInfo" } },
            object : DeviceApplicationsCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "deviceApplications" } },
            object : AccessibilityEventsCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "accessibilityEvents" } },
            object : LongPressCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "longPress" } },
            object : FlingEventCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "fling" } },
            object : ClipBoardEventsCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "clipboard" } },
            object : ApplicationEventsCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "applicationEvents" } },
            object : TapEventCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "tap" } },
            object : ElementEventsCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "elementEvents" } },
            object : PinchEventCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "pinch" } },
            object : CallInfoCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "callInfo" } },
            object : TouchEventsCollectorEx() { override fun onStart() {}; override fun onStop() { calls += "touch" } },
        )

        collectors.forEach { it.start(); it.stop() }

        assertEquals(listOf("wifiInfo", "deviceApplications", "accessibilityEvents", "longPress", "fling", "clipboard",
            "applicationEvents", "tap", "elementEvents", "pinch", "callInfo", "touch"), calls)
    }
}
