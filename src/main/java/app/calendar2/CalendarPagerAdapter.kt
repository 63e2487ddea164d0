/*
 * Supplies ViewPager pages, one for each Calendar in dateRangeManager.d(). Each page is inflated
 * from layout_calendar_month and set up with the shared style attributes, that month's first day
 * and the manager. Every month view reports selections to internalListener. That listener
 * schedules a delayed rebuild and then passes the event on to the outside listener set with
 * setCalendarListener. Because getItemPosition always answers POSITION_NONE, each
 * notifyDataSetChanged makes the pager destroy and re-create its pages, which is how selection and
 * editability changes reach the screen.
 */
package app.calendar2

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.calendar.CalendarStyleAttr
import co.uk.Nationwide.Mobile.R
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeMonthView
import com.evdedex.lpdatepicker.calendar.views.a_2
import com.evdedex.lpdatepicker.calendar.views.c_2
import java.util.Calendar

internal class CalendarPagerAdapter(
    private val mContext: Context,
    calendarDateRangeManager: a_2,
    calendarStyleAttr: CalendarStyleAttr
) : PagerAdapter() {

    private val dateRangeManager: c_2 = calendarDateRangeManager
    private val styleAttributes:CalendarStyleAttr = calendarStyleAttr
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that built the
     * adapter, and refreshLater's rebuild runs there.
     */
    private val handler = Handler()

    /**
     * This listener is just forwarding the Listener to its listener and call notifyDataSetChanged for
     * refreshing all visible fragments
     */
    private val internalListener  = object:CalendarListener {
        override fun onDateSelected(startDate: Calendar) {
            // The refresh is only posted here, so the outside listener below runs first and the
            // rebuild follows at least 50 ms later.
            refreshLater()
            calendarListener?.onDateSelected(startDate)
        }

        override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
            refreshLater()
            calendarListener?.onDateRangeSelected(startDate,endDate)
        }

    }

    /**
     * Null until setCalendarListener is called; the ?. calls in internalListener then skip
     * forwarding, while the refresh still happens.
     */
    private var calendarListener: CalendarListener? = null

    /**
     * Pages are the inflated views themselves, so the object handed back is cast to View and
     * detached from the pager.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * Works on a clone so the Calendar held in the manager's list is not changed; e.g. 17 March
     * becomes 1 March with the other fields kept.
     */
    fun firstDayOfMonth(calendar: Calendar): Calendar {
        val first: Calendar = calendar.clone() as Calendar
        first.set(Calendar.DAY_OF_MONTH, 1)
        return first
    }
    /**
     * Posting instead of calling directly lets the rebuild run after the current selection
     * callback has returned.
     */
    fun refreshLater() {
        handler.postDelayed(Runnable { notifyDataSetChanged() }, 50)
    }
    /**
     * Positions index this same list in instantiateItem, so both must see the same contents.
     */
    override fun getCount(): Int = dateRangeManager.d().count()

    /**
     * Answering POSITION_NONE for every object forces each page to be re-instantiated on every
     * notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
    fun setCalendarListener(calendarListener: CalendarListener?) {
        this.calendarListener = calendarListener
    }
    /**
     * Changes the shared style object in place; the immediate rebuild makes every page re-read it.
     */
    fun setEditable(isEditable:Boolean) {
        styleAttributes.setEditable(isEditable)
        notifyDataSetChanged()
    }
    /**
     * Inflates with attachToRoot false, adds the view itself and returns it as the page key, which
     * isViewFromObject compares by identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val monthCal: Calendar = dateRangeManager.d()[position]
        val inflater = LayoutInflater.from(mContext)
        val newView = inflater.inflate(R.layout.layout_calendar_month, container, false) as ViewGroup
        val monthView = newView.findViewById(R.id.cvEventCalendarView) as LPDateRangeMonthView
        monthView.d(styleAttributes, firstDayOfMonth(monthCal), dateRangeManager)
        monthView.setCalendarListener(internalListener)
        container.addView(newView)
        return newView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

}
