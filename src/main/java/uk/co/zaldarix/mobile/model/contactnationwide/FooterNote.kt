/*
 * Holds a footer text, an optional whole-link flag and a list of highlight strings, and lets
 * Android carry them in a Parcel. writeToParcel and the private Parcel constructor must handle the
 * same fields in the same order: a string, then a presence int followed by a boolean int, then a
 * string list. CREATOR rebuilds instances through that constructor.
 */
package uk.co.zaldarix.mobile.model.contactnationwide

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class FooterNote(
    val footerText: String? = null,
    val isLinkEntire: Boolean? = null,
    val hyperlinkHighlights: List<String>? = null
): Parcelable {

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<FooterNote> {
            override fun createFromParcel(parcel: Parcel): FooterNote {
                return FooterNote(parcel)
            }

            override fun newArray(size: Int): Array<FooterNote?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.createStringArrayList()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(footerText)
        // A presence flag precedes the value of the nullable boolean
        if (isLinkEntire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLinkEntire) 1 else 0)
        }
        parcel.writeStringList(hyperlinkHighlights)
    }
}
