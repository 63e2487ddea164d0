/*
 * Pairs a calendar date with whether it has an available slot, and can travel inside a Parcel.
 */
package appointment.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * It contains present date and whether this date has any available appointment slot.
 */
class Day(
    val calendarDay: Calendar,
    val isActiveDay: Boolean
) : Parcelable {
    /**
     * Reads the Calendar written by writeValue and then the flag byte; any non-zero byte means
     * active.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Calendar::class.java.classLoader) as Calendar,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two days are equal only when both the Calendar and the active flag match, and hashCode
     * combines the same two values.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is Day) return false

        if(calendarDay != other.calendarDay) return false
        if(isActiveDay != other.isActiveDay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = calendarDay.hashCode()
        result = 31 * result + if (isActiveDay) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Day(calendarDay=$calendarDay, isActiveDay=$isActiveDay)"
    }

    /**
     * Calendar is serializable, so writeValue stores it as a serialized object; the flag is
     * written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(calendarDay)
        parcel.writeByte(if (isActiveDay) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Day> {
        override fun createFromParcel(parcel: Parcel): Day {
            return Day(parcel)
        }

        override fun newArray(size: Int): Array<Day?> {
            return arrayOfNulls(size)
        }
    }
}
