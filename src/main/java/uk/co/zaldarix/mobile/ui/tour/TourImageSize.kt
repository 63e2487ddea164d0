/*
 * A Parcelable set of three nullable strings, written and read back in the fixed order small,
 * medium, large.
 */
package uk.co.zaldarix.mobile.ui.tour

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TourImageSize(val small: String?, val medium: String?, val large: String?): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(small)
        dest.writeString(medium)
        dest.writeString(large)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TourImageSize> = TourImageSizeCreator()
    }

    class TourImageSizeCreator: Parcelable.Creator<TourImageSize> {
        /**
         * Reads the strings in the order writeToParcel writes them. Parcel.readString returns null
         * wherever null was written.
         */
        override fun createFromParcel(`in`: Parcel) = TourImageSize(`in`.readString(), `in`.readString(), `in`.readString())
        override fun newArray(size: Int): Array<TourImageSize?> = arrayOfNulls(size)
    }
}
