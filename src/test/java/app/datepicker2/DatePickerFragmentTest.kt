package app.datepicker2

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.datepicker.getDatePickerResult
import com.evdedex.lpdatepicker.calendar.views.LPCustomDateView
import datepicker2.DatePickerParams
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatePickerFragmentTest {

    private fun may(date: Int): Calendar = Calendar.getInstance().apply {
        clear()
        set(2024, Calendar.MAY, date)
    }

    private var result: Bundle? = null

    private fun open(type: DatePickerParams.DatePickerType, min: Calendar = may(1), max: Calendar = may(31)): DatePickerFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.setFragmentResultListener("DatePickerKey", activity) { _, bundle -> result = bundle }
        val params = DatePickerParams(type, "Pick a date", min.timeInMillis, max.timeInMillis, "dd/MM/yyyy")
        val fragment = DatePickerFragment.newInstance(params) as DatePickerFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        activity.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        return fragment
    }

    private fun dayCells(view: View): List<LPCustomDateView> = when (view) {
        is LPCustomDateView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { dayCells(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aDayPickedOnTheCalendarIsConfirmedAsTheResult() {
        val fragment = open(DatePickerParams.DatePickerType.SINGLE)
        val binding = fragment.binding!!

        dayCells(binding.calendar).single { it.text.toString() == "15" }.performClick()
        binding.confirmButton.performClick()

        val picked = result?.getDatePickerResult()
        assertNotNull(picked)
        assertEquals(may(15).timeInMillis / 1000, picked!!.start)
        assertEquals(may(15).timeInMillis / 1000, picked.end)
        assertEquals(View.VISIBLE, binding.selectedDatesLayout.visibility)
        assertTrue(binding.startDateTextView.text.isNotEmpty())
    }

    @Test
    fun confirmingARangeWithoutItsEndPostsNoResult() {
        val fragment = open(DatePickerParams.DatePickerType.RANGE)
        val binding = fragment.binding!!

        dayCells(binding.calendar).single { it.text.toString() == "10" }.performClick()
        binding.confirmButton.performClick()

        assertNotNull(result)
        assertEquals(null, result!!.getDatePickerResult())
    }

    @Test
    fun cancellingPostsAnEmptyResult() {
        val fragment = open(DatePickerParams.DatePickerType.SINGLE)

        fragment.binding!!.cancelButton.performClick()

        assertTrue(result!!.isEmpty)
    }

    @Test
    fun choosingAnotherYearOfAManyYearRange_listsThatYearsMonths() {
        val min = Calendar.getInstance().apply { clear(); set(2020, Calendar.MARCH, 1) }
        val max = Calendar.getInstance().apply { clear(); set(2040, Calendar.DECEMBER, 31) }
        val binding = open(DatePickerParams.DatePickerType.SINGLE, min, max).binding!!

        // Today lies in a middle year, so all twelve months are listed until 2020 is chosen.
        binding.yearSpinner.setSelection(0, false)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(10, binding.monthSpinner.adapter.count)
    }
}
