/*
 * Parcelable root of the contact data tree: a nullable list of ContactTemplateData that is
 * flattened into the parcel as int flags and a size, with each present item writing its own fields
 * in place. Reading mirrors the same sequence and hands each item to ContactTemplateData's
 * CREATOR.
 */
package uk.co.zaldarix.mobile.model.contactnationwide

import android.os.Parcel
import android.os.Parcelable

data class ContactNationwideData(
    val contactTemplateItems: List<ContactTemplateData?>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ContactNationwideData> {
        override fun createFromParcel(parcel: Parcel): ContactNationwideData {
            return ContactNationwideData(parcel)
        }

        override fun newArray(size: Int): Array<ContactNationwideData?> {
            return arrayOfNulls(size)
        }
    }

    // a leading flag of 0 marks a null list or a null item
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            if (parcel.readInt() == 0) null else ContactTemplateData.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A local copy lets the compiler smart-cast the property to non-null.
        val contactTemplateItems = contactTemplateItems
        if (contactTemplateItems == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        // Example: the list [item, null] writes 1, 2, then 1 plus the item's fields, then 0.
        parcel.writeInt(contactTemplateItems.size)
        for (item in contactTemplateItems) {
            if (item == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
