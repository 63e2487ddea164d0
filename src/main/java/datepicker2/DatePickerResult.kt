package datepicker2

import android.os.Parcel
import android.os.Parcelable

/**
 * The result of user interaction with the date picker.
 *
 * @param params parameters of the date picker
 * @param start start date
 * @param end end date
 */
data class DatePickerResult(
    val params: DatePickerParams,
    val start: Long,
    val end: Long
) : Parcelable {

    /**
     * Reads params, start, end in the order writeToParcel writes them. The DatePickerParams class
     * loader lets the nested parcelable resolve.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<DatePickerParams>(DatePickerParams::class.java.classLoader)!!,
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nests params as its own parcelable, so it must be read back first.
        parcel.writeParcelable(params, flags)
        parcel.writeLong(start)
        parcel.writeLong(end)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DatePickerResult> {
        override fun createFromParcel(parcel: Parcel): DatePickerResult = DatePickerResult(parcel)

        override fun newArray(size: Int): Array<DatePickerResult?> = arrayOfNulls(size)
    }
}
