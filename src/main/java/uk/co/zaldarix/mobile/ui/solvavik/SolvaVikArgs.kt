/*
 * Carries an edit-mode flag and two optional account indexes as a Parcelable, writing them into a
 * Parcel and rebuilding them in the same order.
 */
package uk.co.zaldarix.mobile.ui.solvavik

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SolvaVikArgs(
    val isEditMode: Boolean,
    val sourceAccountIndex: Int?,
    val targetAccountIndex: Int?
) : Parcelable {
    // Written by hand: the build has no parcelize compiler plugin, so @Parcelize generates nothing.
    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order that createFromParcel reads back. Reordering either side
     * would mix up the two indexes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isEditMode) 1 else 0)
        // writeValue is used rather than writeInt so that a null index comes back as null.
        dest.writeValue(sourceAccountIndex)
        dest.writeValue(targetAccountIndex)
    }

    companion object CREATOR : Parcelable.Creator<SolvaVikArgs> {
        override fun createFromParcel(source: Parcel): SolvaVikArgs = SolvaVikArgs(
            source.readInt() == 1,
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readValue(Int::class.java.classLoader) as Int?,
        )

        override fun newArray(size: Int): Array<SolvaVikArgs?> = arrayOfNulls(size)
    }
}
