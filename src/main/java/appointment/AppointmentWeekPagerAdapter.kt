/*
 * Shows one week of selectable days per ViewPager page and keeps a single selected day across
 * pages. instantiateItem inflates a week row, fills its child date views from
 * appointmentInfo.weeks, disables inactive days and routes taps through ClickTracer into
 * selectDate. selectDate moves the active highlight, records the day and reports it to
 * weekInterface. The first active day of page 0 is selected automatically once.
 */
package appointment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.net.ClickTracer
import appointment.model.AppointmentInfo
import appointment.model.Day
import com.evdedex.lpappointmentscheduler.views.LPAppointmentDateView
import databinding.AppointmentWeekBinding
import listener.DateSelectionListener

internal class AppointmentWeekPagerAdapter(
    private val context: Context,
    private val appointmentInfo: AppointmentInfo?,
    private val weekInterface: DateSelectionListener
) : PagerAdapter() {
    private var selectedDateView: LPAppointmentDateView? = null
    private var selectedDay: Day? = null

    override fun getCount(): Int {
        // Requires appointmentInfo and its weeks to be non-null; the !! throws otherwise.
        return appointmentInfo?.weeks!!.size
    }

    private val isRtl: Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page's root view as its key, so identity is the match.
        return view === obj
    }

    /**
     * Cleared at the first active day of page 0, so re-creating that page later selects no day
     * again.
     */
    private var firstLoad = true

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val binding = AppointmentWeekBinding.inflate(LayoutInflater.from(context))
        val weekDaysLayout = binding.weekDaysLayout
        if (isRtl) {
            // In right-to-left layouts the whole row is mirrored, so the day order runs from the
            // right.
            weekDaysLayout.rotationY = 180f
        }
        // Day i goes into child i of the row, so the row needs at least as many children as days,
        // each a LPAppointmentDateView, or the cast throws.
        appointmentInfo?.weeks?.get(position)?.days?.forEachIndexed { index: Int, day: Day ->
            val dateView = weekDaysLayout.getChildAt(index) as LPAppointmentDateView
            dateView.setDate(day)

            if (!day.isActiveDay) {
                dateView.disable()
            } else {
                dateView.setClickListener { view ->
                    onDateClick(
                        day,
                        dateView,
                        view
                    )
                }
                if (position == 0 && firstLoad) {
                    firstLoad = false
                    selectDate(day, dateView)
                } else if (day === selectedDay) {
                    // Only the highlight is restored; the day is not reported as selected again.
                    dateView.setActive(true)
                    selectedDateView = dateView
                }
            }
        }
        collection.addView(binding.root)
        return binding.root
    }

    private fun onDateClick(
        day: Day,
        customDateView: LPAppointmentDateView,
        view: View
    ) {
        ClickTracer.enter(view);
        try {
            handleDateClick(day, customDateView, view);
        } finally {
            ClickTracer.exit();
        }
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    private fun handleDateClick(day: Day, customDateView: LPAppointmentDateView, view: View) {
        selectDate(day, customDateView)
    }

    /**
     * The report goes out on every call, including a tap on the day that is already selected.
     */
    fun selectDate(day: Day, dateView: LPAppointmentDateView) {
        selectedDateView?.setActive(false)
        dateView.setActive(true)
        selectedDateView = dateView
        selectedDay = day
        weekInterface.onDateSelected(day, dateView)
    }
}
