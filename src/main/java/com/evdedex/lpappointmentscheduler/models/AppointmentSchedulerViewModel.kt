package com.evdedex.lpappointmentscheduler.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appointment.SlotSelectionListener
import appointment.model.AppointmentInfo
import appointment.model.AppointmentSlot
import appointment.model.Day
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * State of the appointment scheduler: the week header, the picked day with its slots, and the
 * picked slot. Days come from the week view (updateDates), slots from the list rows through
 * AppointmentInfo's slot subscription. The short accessors are the names the fragment reads.
 */
class AppointmentSchedulerViewModel(private val appointmentInfo: AppointmentInfo) : ViewModel(),
    SlotSelectionListener {

    private val weekDate = MutableLiveData<String?>()
    private val dayDate = MutableLiveData<String?>()
    private val selectedSlotText = MutableLiveData<String?>()
    private val daySlots = MutableLiveData<List<AppointmentSlot>?>()
    private val selectedSlot = MutableLiveData<AppointmentSlot?>()
    private var selectedDay: Day? = null

    init {
        appointmentInfo.addSubscription(this)
    }

    /** The header title: the date that names the week on show. */
    fun y(): LiveData<String?> = weekDate

    /** The header date: the picked day in full. */
    fun x(): LiveData<String?> = dayDate

    /** The picked slot as text (its day and start time), or null while none is picked. */
    fun A(): LiveData<String?> = selectedSlotText

    /** The slots of the picked day, in start order. */
    fun v(): LiveData<List<AppointmentSlot>?> = daySlots

    /** The picked slot; null until one is picked and again after the day changes. */
    fun z(): LiveData<AppointmentSlot?> = selectedSlot

    fun getSelectedDay(): Day? = selectedDay

    /**
     * A new day clears the picked slot. availableDateString is the day's key in
     * AppointmentInfo.slotsByDate.
     */
    fun updateDates(composeDateString: String, orderDateString: String, availableDateString: String, day: Day) {
        selectedDay = day
        dayDate.value = composeDateString
        weekDate.value = orderDateString
        daySlots.value = appointmentInfo.slotsByDate[availableDateString].orEmpty()
        selectedSlot.value = null
        selectedSlotText.value = null
    }

    /** Called while the pager settles on another week, from any thread. */
    fun postWeekDate(weekDateString: String) {
        weekDate.postValue(weekDateString)
    }

    override fun onSlotSelected(appointment: AppointmentSlot) {
        selectedSlot.value = appointment
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(appointment.startTime))
        selectedSlotText.value = listOfNotNull(dayDate.value, time).joinToString(", ")
    }

    override fun onCleared() {
        appointmentInfo.removeSubscription(this)
    }
}
