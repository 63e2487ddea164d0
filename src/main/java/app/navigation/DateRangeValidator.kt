/*
 * Date validator for the Material date picker that accepts only dates inside an inclusive range.
 * The range can be written to a Parcel and rebuilt from one, because the picker's DateValidator
 * contract is Parcelable.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

class DateRangeValidator
    (val minDate: Long = Long.MIN_VALUE, val maxDate: Long = Long.MAX_VALUE) : CalendarConstraints.DateValidator {

    // Reads minDate, then maxDate, in the same order writeToParcel writes them; if the two orders
    // differed, the bounds would come back swapped.
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(minDate)
        parcel.writeLong(maxDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Both ends are inclusive: with minDate 100 and maxDate 200, the dates 100 and 200 pass and
    // 201 fails, while the default bounds accept every Long.
    override fun isValid(date: Long): Boolean {
        return date <= maxDate && minDate <= date
    }

    companion object CREATOR : Parcelable.Creator<DateRangeValidator> {
        override fun createFromParcel(parcel: Parcel): DateRangeValidator {
            return DateRangeValidator(parcel)
        }

        override fun newArray(size: Int): Array<DateRangeValidator?> {
            return arrayOfNulls(size)
        }
    }
}
