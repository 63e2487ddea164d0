/*
 * Holds an intercept decision as a hand-written Parcelable value type, with equality, hashing and
 * text over all five fields, as a data class would give. writeToParcel and createFromParcel must
 * keep the same order: two booleans as ints, the band by enum name, the nullable date string, then
 * the day count.
 */
package uk.co.zaldarix.mobile.domain.customer.models

import android.os.Parcel
import android.os.Parcelable
import uk.co.zaldarix.mobile.bag.customer.enums.InterceptResponseBand

class InterceptInfo(
    val interceptRequired: Boolean,
    val skipAllowed: Boolean,
    val band: InterceptResponseBand,
    val earliestRefreshDate: String?,
    val numberOfDueDaysLeft: Int
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterceptInfo) return false
        if (interceptRequired != other.interceptRequired) return false
        if (skipAllowed != other.skipAllowed) return false
        if (band != other.band) return false
        if (earliestRefreshDate != other.earliestRefreshDate) return false
        if (numberOfDueDaysLeft != other.numberOfDueDaysLeft) return false
        return true
    }

    /**
     * Fields combine with multiplier 31 in declaration order, and a null date adds 0, so objects
     * equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = interceptRequired.hashCode()
        result = 31 * result + skipAllowed.hashCode()
        result = 31 * result + band.hashCode()
        result = 31 * result + (earliestRefreshDate?.hashCode() ?: 0)
        result = 31 * result + numberOfDueDaysLeft.hashCode()
        return result
    }

    override fun toString(): String {
        return "InterceptInfo(interceptRequired=$interceptRequired, skipAllowed=$skipAllowed, band=$band, earliestRefreshDate=$earliestRefreshDate, numberOfDueDaysLeft=$numberOfDueDaysLeft)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as 1 or 0, and the reader takes any non-zero int as true.
        dest.writeInt(if (interceptRequired) {
            1
        } else {
            0
        }
        )
        dest.writeInt(if (skipAllowed) {
            1
        } else {
            0
        }
        )
        // The band travels as its constant name and is rebuilt with valueOf, which throws on a
        // name InterceptResponseBand lacks.
        dest.writeString(this.band.name)
        dest.writeString(earliestRefreshDate)
        dest.writeInt(numberOfDueDaysLeft)
    }

    /**
     * The companion is named CREATOR so Android finds it as the Parcelable creator field.
     */
    companion object CREATOR : Parcelable.Creator<InterceptInfo> {
        override fun createFromParcel(parcel: Parcel): InterceptInfo {
            return InterceptInfo(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                InterceptResponseBand.valueOf(parcel.readString()!!.toString()),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InterceptInfo?> {
            return arrayOfNulls(size)
        }
    }
}
