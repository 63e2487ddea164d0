/*
 * Holds one bookable slot, with times in milliseconds and optional text, and can be written to a
 * Parcel and read back.
 */
package appointment.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Appointment slot details, start and end timings.
 */
class AppointmentSlot(
    val type: String?,
    val id: String?,
    val startTime : Long,
    val endTime: Long,
    val title: String?,
    val description: String?,
    val imageURL: String?
): Parcelable {
    /**
     * Reads the seven fields in the same order writeToParcel writes them, so the two must change
     * together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Built only from type, id, startTime and endTime, matching equals. Slots that differ only in
     * title, description or imageURL are therefore equal and hash alike.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return if(other is AppointmentSlot) {
            other.type == type &&
            other.id == id &&
            other.startTime == startTime &&
            other.endTime == endTime
        } else {
            false
        }
    }

    override fun toString(): String {
        return "AppointmentSlot(type=$type, id=$id, startTime=$startTime, endTime=$endTime, title=$title, description=$description, imageURL=$imageURL)"
    }

    /**
     * Null strings are written as null and read back as null by the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageURL)
    }

    companion object CREATOR : Parcelable.Creator<AppointmentSlot> {
        override fun createFromParcel(parcel: Parcel): AppointmentSlot {
            return AppointmentSlot(parcel)
        }

        override fun newArray(size: Int): Array<AppointmentSlot?> {
            return arrayOfNulls(size)
        }
    }
}
