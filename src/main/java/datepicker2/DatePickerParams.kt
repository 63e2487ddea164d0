/*
 * Carries the date picker's settings (selection type, title, date bounds, display format) and can
 * be written to and restored from an Android Parcel. The parcel constructor and writeToParcel must
 * keep the same field order.
 */
package datepicker2

import android.os.Parcel
import android.os.Parcelable
import app.datepicker.readSelectionType
import app.datepicker.writeSelectionType

data class DatePickerParams(
    val type: DatePickerType,
    val title: String,
    val minDate: Long,
    val maxDate: Long,
    val dateFormat: String
) : Parcelable {

    /**
     * Reads the fields back in the same order writeToParcel writes them; a null string is read
     * back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSelectionType(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSelectionType(type)
        parcel.writeString(title)
        parcel.writeLong(minDate)
        parcel.writeLong(maxDate)
        parcel.writeString(dateFormat)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DatePickerParams> {
        override fun createFromParcel(parcel: Parcel): DatePickerParams = DatePickerParams(parcel)

        override fun newArray(size: Int): Array<DatePickerParams?> = arrayOfNulls(size)
    }

    enum class DatePickerType {
        RANGE,
        SINGLE;

        companion object {
            /**
             * Matching is case-sensitive and unknown values fall back to SINGLE, so "range" gives
             * RANGE but "Range" gives SINGLE.
             */
            @JvmStatic
            fun fromString(string: String) = when (string) {
                "range" -> RANGE
                "single" -> SINGLE
                else -> SINGLE
            }
        }
    }
}
