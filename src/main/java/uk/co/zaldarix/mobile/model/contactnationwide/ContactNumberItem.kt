/*
 * Parcelable group of ContactListItem entries that share a type label. The nullable list is
 * written as a presence flag, a size and per-item flags, and the type string follows it. The
 * private constructor reads those values back in the same order, so both sides must change
 * together.
 */
package uk.co.zaldarix.mobile.model.contactnationwide

import android.os.Parcel
import android.os.Parcelable

data class ContactNumberItem(
    val contactList: List<ContactListItem?>? = null,
    val type: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ContactNumberItem> {
        override fun createFromParcel(parcel: Parcel): ContactNumberItem {
            return ContactNumberItem(parcel)
        }

        override fun newArray(size: Int): Array<ContactNumberItem?> {
            return arrayOfNulls(size)
        }
    }

    // a leading flag of 0 marks a null list or a null item
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            if (parcel.readInt() == 0) null else ContactListItem.CREATOR.createFromParcel(parcel)
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val contactList = contactList
        if (contactList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contactList.size)
            // An empty list writes 1 and 0 and no items.
            for (item in contactList) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        // Written after the list, so the constructor reads type only once every list entry has
        // been consumed.
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

}
