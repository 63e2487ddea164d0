/*
 * A LinearLayout that inflates a week pager, lets the user page through the weeks in an
 * AppointmentInfo and passes chosen dates to a shared view model. initialize must run before any
 * other method, because it sets the lateinit pager, adapter and view model. The adapter gets this
 * view as its DateSelectionListener, so a tapped day returns through onDateSelected. An internal
 * page listener tracks scroll state, posts a week date while a swipe settles, and announces the
 * first day of each selected week.
 */
package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import co.uk.Nationwide.Mobile.R
import logging.Logger
import app.net.ClickTracer
import app.ui.CalendarUtils
import appointment.AppointmentWeekPagerAdapter
import appointment.model.AppointmentInfo
import appointment.model.Day
import com.evdedex.lpappointmentscheduler.models.AppointmentSchedulerViewModel
import listener.DateSelectionListener

class LPAppointmentWeekView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), DateSelectionListener {
    private lateinit var weekDaysViewPager:ViewPager
    private lateinit var appointmentWeekViewAdapter:AppointmentWeekPagerAdapter
    private lateinit var lpAppointmentInfo:AppointmentInfo
    private lateinit var viewModel:AppointmentSchedulerViewModel
    /**
     * Read once at construction from the current configuration, so it is fixed for the life of the
     * view.
     */
    val rtl = resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL
    /**
     * -1 matches no ViewPager scroll state, so onPageScrolled posts nothing until the first state
     * change arrives.
     */
    private var scrollState=-1
    private val tag = "LPAppointmentWeekView"

    override fun onDateSelected(day: Day, dateView: LPAppointmentDateView) {
        // The same day is formatted three ways: header text, week text and availability text. They
        // go to updateDates in that order.
        val composeDateString = CalendarUtils.formatDate(day.calendarDay, context.resources.getString(R.string.appointmentHeaderDateFormat), context)
        val orderDateString = CalendarUtils.formatDate(day.calendarDay, context.resources.getString(R.string.appointmentWeekDateFormat), context)
        val availableDateString = CalendarUtils.formatDate(day.calendarDay, context.resources.getString(R.string.availableDateFormat), context)
        viewModel.updateDates(composeDateString, orderDateString,availableDateString,day)
        Logger.d(tag,"onDateSelected: $composeDateString")
    }


    fun addPageChangeListener(listener: ViewPager.OnPageChangeListener){
        weekDaysViewPager.addOnPageChangeListener(listener)
    }

    fun initialize(context: Context, viewModel:AppointmentSchedulerViewModel,lpAppointmentInfo: AppointmentInfo?){
        // A null argument keeps the previously set info; on a first call with null the field stays
        // unset and the adapter construction below throws.
        if (null != lpAppointmentInfo) this.lpAppointmentInfo=lpAppointmentInfo
        this.viewModel=viewModel
        // attachToRoot is true, so the layout's children are added directly to this view before
        // the pager is looked up.
        LayoutInflater.from(context).inflate(R.layout.appointment_week_view,this,true)
        weekDaysViewPager=findViewById<ViewPager>(R.id.weekDaysViewPager)!!
        // Mirror the pager for right-to-left layouts
        if (rtl){
            weekDaysViewPager.rotationY=180f
        }
        // Passing this as the listener routes the adapter's day selections back to onDateSelected.
        appointmentWeekViewAdapter= AppointmentWeekPagerAdapter(context,this.lpAppointmentInfo,this)
        weekDaysViewPager.adapter=appointmentWeekViewAdapter
        attachPageListener()
    }

    fun getCurrentPosition():Int{
        return weekDaysViewPager.currentItem
    }


    fun getWeeksCount():Int{
        // Returns 0 when no adapter has been set yet.
        return weekDaysViewPager.adapter?.count ?: 0
    }

    fun removePageChangeListener(listener: ViewPager.OnPageChangeListener){
        weekDaysViewPager.removeOnPageChangeListener(listener)
    }

    fun setCurrentPosition(position:Int){
        weekDaysViewPager.currentItem=position
    }

    fun attachPageListener(){
        weekDaysViewPager.addOnPageChangeListener(object :
               ViewPager.OnPageChangeListener {
           override fun onPageScrollStateChanged(state: Int) {
               scrollState=state
           }

           override fun onPageScrolled(
               position: Int,
               positionOffset: Float,
               positionOffsetPixels: Int
           ) {
               // While settling, show the selected day if it is in this week, else the week's first day
               if (scrollState==ViewPager.SCROLL_STATE_SETTLING){
                   // Indexing throws if weeks has no entry for the scrolled-to position,
                   // and days[0] throws if that week has no days.
                   val week = lpAppointmentInfo.weeks[position]
                   val selectedDate = viewModel.getSelectedDay()
                   var orderDay = week.days[0].calendarDay
                   // The selected day wins only if this week's day list contains it, as decided by
                   // Day equality.
                   if (null != selectedDate && week.days.contains(selectedDate)) orderDay=selectedDate.calendarDay
                   // onPageScrolled fires repeatedly while settling, so the same date can be
                   // posted several times in one swipe.
                   viewModel.postWeekDate(CalendarUtils.formatDate(orderDay,context.resources.getString(R.string.appointmentWeekDateFormat),context))

               }
           }

           override fun onPageSelected(position: Int) {
               ClickTracer.onPageSelectedEnter(position)
               try {
                   // getOrNull and firstOrNull make an out-of-range page or an empty week skip the
                   // announcement rather than throw, unlike onPageScrolled above.
                   val weekInfo = lpAppointmentInfo.weeks.getOrNull(position)
                   val firstDay = weekInfo?.days?.firstOrNull()?.calendarDay
                   if (firstDay != null) {
                       announceForAccessibility(
                           context.getString(
                               R.string.selectedDateAnnouncement,
                               CalendarUtils.formatDate(firstDay, "MMM d, yyyy", context)
                           )
                       )
                   }
               } finally {
                   // This runs even if formatting or announcing throws, so every enter is paired
                   // with an exit.
                   ClickTracer.onPageSelectedExit()
               }
           }
       })
    }

    companion object

}
