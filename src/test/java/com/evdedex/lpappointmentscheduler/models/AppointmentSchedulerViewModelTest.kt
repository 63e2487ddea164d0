package com.evdedex.lpappointmentscheduler.models

import android.app.Application
import app.appointment.AppointmentListFactory
import co.uk.Nationwide.Mobile.R
import app.ui.CalendarUtils
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppointmentSchedulerViewModelTest {

    @Test
    fun aNewDayShowsItsOwnSlots_andClearsThePickedSlot() {
        val context = RuntimeEnvironment.getApplication()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1); set(Calendar.HOUR_OF_DAY, 10) }
        val dayAfter = Calendar.getInstance().apply { add(Calendar.DATE, 2); set(Calendar.HOUR_OF_DAY, 10) }
        val json = JSONObject().put("type", "scheduleSlotList").put(
            "slots",
            JSONArray(listOf(
                JSONObject().put("id", "a").put("start", tomorrow.timeInMillis / 1000),
                JSONObject().put("id", "b").put("start", dayAfter.timeInMillis / 1000),
            )),
        )
        val info = AppointmentListFactory.parseInitInfo(context, json)
        val model = AppointmentSchedulerViewModel(info)
        val days = info.weeks.flatMap { it.days }.filter { it.isActiveDay }
        val key = context.getString(R.string.availableDateFormat)

        model.updateDates("Tomorrow", "This month", CalendarUtils.formatDate(days[0].calendarDay, key, context), days[0])
        assertEquals(listOf("a"), model.v().value!!.map { it.id })
        info.notifySlotSelected(model.v().value!![0])
        assertEquals("a", model.z().value!!.id)
        assertEquals("Tomorrow", model.A().value!!.substringBefore(","))

        model.updateDates("Day after", "This month", CalendarUtils.formatDate(days[1].calendarDay, key, context), days[1])
        assertEquals(listOf("b"), model.v().value!!.map { it.id })
        assertNull(model.z().value)
        assertNull(model.A().value)
        assertEquals("Day after", model.x().value)
    }
}
