/*
 * Wraps the list of days that make up one displayed week. Weeks are compared by list content and
 * pass through a Parcel as a list of Day values.
 */
package appointment.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Model class for a single week appointment slots
 */
class Week(
    var days: ArrayList<Day>
) : Parcelable {
    /**
     * Starts from an empty list and fills it from the parcel, using Day's class loader to rebuild
     * each entry.
     */
    constructor(parcel: Parcel) : this(arrayListOf()) {
        parcel.readList(days, Day::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two weeks are equal when their day lists hold equal Day values in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is Week) return false

        if(days != other.days) return false

        return true
    }

    override fun hashCode(): Int {
        return days.hashCode()
    }

    override fun toString(): String {
        return "Week(days=$days)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(days)
    }

    companion object CREATOR : Parcelable.Creator<Week> {
        override fun createFromParcel(parcel: Parcel): Week {
            return Week(parcel)
        }

        override fun newArray(size: Int): Array<Week?> {
            return arrayOfNulls(size)
        }
    }
}
