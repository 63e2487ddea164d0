/*
 * Parcelable value holding a phone number and its region, written and read as two nullable strings
 * in that order; ContactNumberItem nests it in its list and rebuilds it through this CREATOR.
 */
package uk.co.zaldarix.mobile.model.contactnationwide

import android.os.Parcel
import android.os.Parcelable

data class ContactListItem(
    val number: String? = null,
    val region: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ContactListItem> {
        override fun createFromParcel(parcel: Parcel): ContactListItem {
            return ContactListItem(parcel)
        }

        override fun newArray(size: Int): Array<ContactListItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Must read the strings in the same order that writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(region)
    }

    override fun describeContents(): Int {
        return 0
    }

}
