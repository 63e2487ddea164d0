/*
 * Parses a JSON slots response into future appointment slots grouped by formatted date, then
 * derives the calendar range and the weeks to display. The constructor runs every step in order.
 * It adds each kept slot to slotsByDate while extendRange tracks the earliest and latest start. It
 * then sorts the lists, reads the week start, lets updateCalendarRange set the two range calendars
 * and lets setVisibleWeeks build weeks from them. Listeners registered through addSubscription
 * receive each slot passed to notifySlotSelected, and the object travels as a Parcelable carrying
 * title, week start, weeks and slotsByDate.
 */
package appointment.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import co.uk.Nationwide.Mobile.R
import app.appointment.SlotSelectionListener
import logging.Logger as Logger2
import app.ui.CalendarUtils
import java.util.Calendar
import org.json.JSONObject

/**
 * Model to hold the response received for appointment slots request
 * @param appointmentListJSON appointment list json
 */
class AppointmentInfo: Parcelable {
    private val logTag = "LPAppointmentInfo"

    private val titleKey = "title"
    private val firstDayKey = "firstDayOfTheWeek"

    private val slotsKey = "slots"
    private val typeKey = "type"
    private val idKey = "id"
    private val startKey = "start"
    private val endKey = "end"
    private val descriptionKey = "description"
    private val imageUrlKey = "imageUrl"

    /**
     * Captured once at construction; every slot start and the calendar start are compared with
     * this same instant.
     */
    private var currentTime = -1L
    /**
     * A hash set, so adding the same listener twice keeps a single entry.
     */
    private val subscribers = hashSetOf<SlotSelectionListener>()

    /**
     * Both stay -1 until a slot is kept; extendRange replaces them.
     */
    private var earliestStart = -1L
    private var latestStart = -1L

    var title = ""
    var firstDayOfWeek = "mon"
    lateinit var calendarStartTime: Calendar
    lateinit var calendarEndTime: Calendar

    /**
     * The key is the slot start formatted with the resource date pattern, so all slots on the same
     * formatted day share one list, sorted by start after parsing.
     */
    var slotsByDate = mutableMapOf<String, MutableList<AppointmentSlot>>()

    var weeks = arrayListOf<Week>()
    /**
     * Both flags start true and are cleared by the parse loop once a kept slot carries the value.
     */
    var isImageUrlEmpty = true
    var isTitleEmpty = true

    private lateinit var context: Context

    constructor(context: Context, appointmentListJSON: JSONObject) {
        // Any exception, including the missing-start one below and JSON type errors, is logged and
        // rethrown wrapped in IllegalArgumentException, so callers see one exception type.
        try {
            this.context = context

            currentTime = System.currentTimeMillis()

            val slotsJsonArray = appointmentListJSON.getJSONArray(slotsKey)
            Logger2.info(logTag, "Total appointment slots received: ${slotsJsonArray.length()}")

            for (i in 0 until slotsJsonArray.length()) {
                val slotDetails = slotsJsonArray.getJSONObject(i)

                val modelType = if (slotDetails.has(typeKey)) slotDetails.getString(typeKey) else ""
                val modelId = if (slotDetails.has(idKey)) slotDetails.getString(idKey) else ""
                // A slot without a start fails the whole response instead of being skipped.
                if (!slotDetails.has(startKey)) throw IllegalArgumentException("Missing start time of an appointment. Id: $modelId")
                // Example: 1700000000 seconds becomes 1700000000000 ms.
                val startTime = slotDetails.getLong(startKey) * 1000 // Converted seconds timestamp to milliseconds
                // Only starts strictly earlier than construction time are dropped; a start equal
                // to currentTime is kept. Dropped slots affect neither the flags nor the range.
                if (startTime < currentTime) {
                    Logger2.warning(logTag, "Found appointment start time in the past. Do not add it in the list. Id: $modelId")
                    continue
                }
                // A missing end is stored as 0 rather than failing.
                val endTime = if (slotDetails.has(endKey)) slotDetails.getLong(endKey) * 1000 else 0L
                val modelTitle = if (slotDetails.has(titleKey)) slotDetails.getString(titleKey) else ""
                val modelDescription = if (slotDetails.has(descriptionKey)) slotDetails.getString(descriptionKey) else ""
                val modelImageUrl = if (slotDetails.has(imageUrlKey)) slotDetails.getString(imageUrlKey) else ""

                // Because && binds tighter than ||, a non-empty description clears the flag on its
                // own, as does a non-empty title.
                if (isTitleEmpty && modelTitle.isNotEmpty() || modelDescription.isNotEmpty()) isTitleEmpty = false
                if (isImageUrlEmpty && modelImageUrl.isNotEmpty()) isImageUrlEmpty = false

                val calendarApptSlots = CalendarUtils.toCalendar(startTime)
                val dateStr = CalendarUtils.formatDate(calendarApptSlots, context.resources.getString(R.string.appointment_available_date_format), context)

                // Creates the day's list on first use so later slots with the same date string
                // append to it.
                var tempList = slotsByDate[dateStr]
                if (tempList == null) {
                    tempList = mutableListOf()
                    slotsByDate[dateStr] = tempList
                }
                tempList.add(AppointmentSlot(modelType, modelId, startTime, endTime, modelTitle, modelDescription, modelImageUrl))
                extendRange(startTime)
            }

            // Slots arrive in response order, so each day's list is sorted by startTime;
            // single-entry lists need no sort.
            slotsByDate.forEach {
                if (it.value.size > 1) it.value.sortWith(SlotDateComparator())
            }

            title = if (appointmentListJSON.has(titleKey)) appointmentListJSON.getString(titleKey) else title
            // The top-level title and week start replace the defaults only when present. The week
            // start is also written to CalendarUtils.firstDayOfWeek, which is set through the type
            // and so is shared by every later CalendarUtils call.
            firstDayOfWeek = if (appointmentListJSON.has(firstDayKey)) appointmentListJSON.getString(firstDayKey) else firstDayOfWeek
            // Any value other than "sun", including an unknown one, makes weeks start on Monday.
            CalendarUtils.firstDayOfWeek = if (firstDayOfWeek == "sun") CalendarUtils.SUNDAY else CalendarUtils.MONDAY

            Logger2.info(logTag, "First day of week is $firstDayOfWeek")

            // Uses the range gathered by the loop. With no kept slots both values are still -1, so
            // the start falls back to currentTime and the end is built from -1.
            updateCalendarRange(earliestStart, latestStart)
            // Must follow updateCalendarRange, which initialises the lateinit calendars read here.
            setVisibleWeeks(context, calendarStartTime, calendarEndTime)
        } catch (ex: Exception) {
            Logger2.error(logTag, "LPAppointmentInfo(): Failed to parse appointment data. $ex")
            throw IllegalArgumentException(ex)
        }
    }

    /**
     * The -1 check seeds earliestStart with the first kept start. latestStart needs no such check
     * because any non-negative start exceeds -1. Example: starts 500, 200, 900 give earliest 200
     * and latest 900.
     */
    private fun extendRange(startTime: Long) {
        if (earliestStart == -1L) earliestStart = startTime
        else if (startTime < earliestStart) earliestStart = startTime

        if (startTime > latestStart) latestStart = startTime
    }

    /**
     * Orders slots by ascending startTime. Equal starts compare as 0 and keep their relative
     * order, because sortWith on a list is stable.
     */
    private class SlotDateComparator : Comparator<AppointmentSlot> {
        override fun compare(o1: AppointmentSlot, o2: AppointmentSlot): Int {
            return compareValues(o1.startTime, o2.startTime)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Calls every listener in subscribers with the chosen slot, in hash set iteration order.
     */
    fun notifySlotSelected(slot: AppointmentSlot) {
        Logger2.debug(logTag, "notifyAppointmentSelected: $slot")
        subscribers.forEach { it.onSlotSelected(slot) }
    }

    /**
     * Sets the calendar range according to provided timings.
     * @param startTime [Long] time in ms
     * @param endTime [Long] time in ms
     */
    private fun updateCalendarRange(startTime: Long, endTime: Long) {
        // Clamps the start to now so the range never opens in the past: with now at 800, earliest
        // 500 gives 800 and earliest 900 gives 900.
        val bookingOpenTime = if (startTime <= currentTime) currentTime else startTime
        calendarStartTime = CalendarUtils.toCalendar(bookingOpenTime)
        calendarEndTime = CalendarUtils.toCalendar(endTime)
    }

    /**
     * Calculates which days to show according to provided date range and appointment slots.
     * This to show in calender view and then select appointments
     */
    private fun setVisibleWeeks(context: Context, startDate: Calendar, endDate: Calendar) {
        Logger2.debug(logTag, "setVisibleWeeks: Calculating weeks to show")
        // Replaces weeks with what CalendarUtils builds from the range, the week start and the
        // slot map.
        weeks = CalendarUtils.buildWeeks(context, startDate, endDate, firstDayOfWeek, slotsByDate)
        Logger2.debug(logTag, "setVisibleWeeks: Total visible weeks to display: ${weeks.size}")
    }

    fun addSubscription(subscription: SlotSelectionListener) {
        // Both add and remove lock on this instance.
        synchronized(this) {
            subscribers.add(subscription)
        }
    }

    /**
     * Returns true only if the listener was registered.
     */
    fun removeSubscription(subscription: SlotSelectionListener): Boolean {
        synchronized(this) {
            return subscribers.remove(subscription)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null title or week start
     * reads back as an empty string.
     */
    private constructor(parcel: Parcel)  {
        title = parcel.readString() ?: ""
        firstDayOfWeek = parcel.readString() ?: ""
        parcel.readList(weeks, Week::class.java.classLoader)
        slotsByDate = readSlotsByDate(parcel)
    }

    /**
     * Expects the count written by writeToParcel, followed by that many key and list pairs; a
     * count of 0 yields an empty map.
     */
    private fun readSlotsByDate(parcel: Parcel): MutableMap<String, MutableList<AppointmentSlot>> {
        val size = parcel.readInt()
        return buildMap {
            for (i in 1..size) {
                val key = "${parcel.readString()}"
                val list = mutableListOf<AppointmentSlot>()
                parcel.readList(list, AppointmentSlot::class.java.classLoader)
                put(key, list)
            }
        }.toMutableMap()
    }

    /**
     * Writes title, week start, weeks, then the map size followed by each key with its slot list;
     * the parcel constructor reads in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(firstDayOfWeek)
        dest.writeList(weeks)
        dest.writeInt(slotsByDate.size)
        slotsByDate.forEach { (key, list) ->
            dest.writeString(key)
            dest.writeList(list)
        }
    }

    companion object CREATOR : Parcelable.Creator<AppointmentInfo> {
        override fun createFromParcel(parcel: Parcel): AppointmentInfo {
            return AppointmentInfo(parcel)
        }

        override fun newArray(size: Int): Array<AppointmentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
