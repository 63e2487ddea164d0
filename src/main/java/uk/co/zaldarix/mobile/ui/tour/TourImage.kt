/*
 * A Parcelable holder of up to two TourImageSize variants and a nullable string, written and read
 * field by field. An int flag comes before each nullable size: 0 means null and 1 means present,
 * so the reader knows whether to call TourImageSize.CREATOR. The string goes last.
 */
package uk.co.zaldarix.mobile.ui.tour

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TourImage(val defaultOS: TourImageSize?,
                     val android: TourImageSize?,
                     val androidNative: String?): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (defaultOS == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            defaultOS.writeToParcel(dest, flags)
        }
        if (android == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            android.writeToParcel(dest, flags)
        }
        dest.writeString(androidNative)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TourImage> = TourImageCreator()
    }

    class TourImageCreator: Parcelable.Creator<TourImage> {
        override fun createFromParcel(`in`: Parcel): TourImage {
            // Reads in the order writeToParcel wrote: flag and defaultOS, then flag and android,
            // then androidNative. Reordering either side shifts every later field.
            return TourImage(if (`in`.readInt() == 0) null else TourImageSize.CREATOR.createFromParcel(`in`),
                            if (`in`.readInt() == 0) null else TourImageSize.CREATOR.createFromParcel(`in`),
                            `in`.readString())
        }

        override fun newArray(size: Int): Array<TourImage?> = arrayOfNulls(size)
    }
}
