/*
 * A Parcelable tour entry with an id, an optional title, caption and alt text, and an optional
 * TourImage nested in the same parcel. An int flag comes before the image: 0 for absent, 1 for
 * present.
 */
package uk.co.zaldarix.mobile.ui.tour

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TourItemData(val id: String,
                        val title: String?,
                        val caption: String?,
                        val image: TourImage?,
                        val altText: String?): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(caption)
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        dest.writeString(altText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TourItemData> = TourItemDataCreator()
    }

    class TourItemDataCreator: Parcelable.Creator<TourItemData> {
        /**
         * Follows the order used by writeToParcel. The !! on the first string keeps id non-null
         * and throws if a null was read there.
         */
        override fun createFromParcel(`in`: Parcel) =
                TourItemData(`in`.readString()!!, `in`.readString(), `in`.readString(),
                        if (`in`.readInt() == 0) null else TourImage.CREATOR.createFromParcel(`in`),
                        `in`.readString())

        override fun newArray(size: Int): Array<TourItemData?> = arrayOfNulls(size)
    }
}
