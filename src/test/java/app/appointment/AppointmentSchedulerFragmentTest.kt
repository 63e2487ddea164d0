package app.appointment

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import appointment.model.AppointmentInfo
import appointment.model.AppointmentSlot
import co.uk.Nationwide.Mobile.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppointmentSchedulerFragmentTest {

    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun secondsAt(daysAhead: Int, hour: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DATE, daysAhead)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000

    private fun slot(id: String, start: Long) =
        JSONObject().put("id", id).put("start", start).put("end", start + 1800).put("title", "Mortgage chat $id")

    private fun slotsJson(vararg slots: JSONObject) =
        JSONObject().put("type", "scheduleSlotList").put("slots", JSONArray(slots.toList()))

    @Test
    fun schedulerShowsTheFirstDaysSlotsInOrder_andConfirmReturnsThePickedSlot() {
        val context = RuntimeEnvironment.getApplication()
        val info = AppointmentListFactory.parseInitInfo(
            context,
            slotsJson(slot("late", secondsAt(1, 11)), slot("early", secondsAt(1, 9)), slot("next", secondsAt(2, 10))),
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener(AppointmentSchedulerFragment.REQUEST_KEY, activity) { _, bundle ->
            result = bundle
        }
        val fragment = AppointmentSchedulerFragment().apply { arguments = bundleOf("LPAppointmentInitInfo" to info) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()

        val view = fragment.requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        val confirm = view.findViewById<Button>(R.id.confirmButton)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
        )
        list.layout(0, 0, 1080, 1920)
        val slots = (list.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList.map { (it as AppointmentSlot).id }
        assertEquals(listOf("early", "late"), slots)
        assertFalse(confirm.isEnabled)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        assertTrue(confirm.isEnabled)

        confirm.performClick()
        settle()
        @Suppress("DEPRECATION")
        assertEquals("early", result!!.getParcelable<AppointmentSlot>("appointment.slot")!!.id)
    }

    @Test
    fun schedulerBackAfterTheAppWasKilled_showsTheSameSlots() {
        val context = RuntimeEnvironment.getApplication()
        val info = AppointmentListFactory.parseInitInfo(context, slotsJson(slot("early", secondsAt(1, 9)), slot("late", secondsAt(1, 11))))
        // Android keeps the screen's arguments in a Parcel while the app is killed in the background.
        val parcel = Parcel.obtain()
        parcel.writeBundle(bundleOf("LPAppointmentInitInfo" to info))
        parcel.setDataPosition(0)
        val arguments = parcel.readBundle(AppointmentInfo::class.java.classLoader)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AppointmentSchedulerFragment().apply { this.arguments = arguments }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val slots = (list.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList.map { (it as AppointmentSlot).id }
        assertEquals(listOf("early", "late"), slots)
    }

    @Test
    fun closeReturnsNoSlot() {
        val context = RuntimeEnvironment.getApplication()
        val info = AppointmentListFactory.parseInitInfo(context, slotsJson(slot("only", secondsAt(1, 9))))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener(AppointmentSchedulerFragment.REQUEST_KEY, activity) { _, bundle ->
            result = bundle
        }
        val fragment = AppointmentSchedulerFragment().apply { arguments = bundleOf("LPAppointmentInitInfo" to info) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()

        fragment.requireView().findViewById<Button>(R.id.closeButton).performClick()
        settle()

        assertTrue(result!!.containsKey("appointment.slot"))
        @Suppress("DEPRECATION")
        assertEquals(null, result!!.getParcelable<AppointmentSlot>("appointment.slot"))
    }

    @Test
    fun parseInitInfo_rejectsOtherTypes_andSkipsPastSlots() {
        val context = RuntimeEnvironment.getApplication()
        val wrongType = slotsJson(slot("a", secondsAt(1, 9))).put("type", "quickReplies")
        assertTrue(runCatching { AppointmentListFactory.parseInitInfo(context, wrongType) }.exceptionOrNull() is IllegalArgumentException)

        val info = AppointmentListFactory.parseInitInfo(context, slotsJson(slot("past", secondsAt(-1, 9)), slot("future", secondsAt(1, 9))))
        assertEquals(listOf("future"), info.slotsByDate.values.flatten().map { it.id })
        assertEquals(1, info.weeks.flatMap { it.days }.count { it.isActiveDay })
    }
}
