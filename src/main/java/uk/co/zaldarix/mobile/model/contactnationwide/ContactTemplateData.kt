/*
 * Parcelable section of contact data: a titled block with a subtitle, an optional footNote and a
 * nullable list of ContactNumberItem groups. writeToParcel emits the list as a flag, a size and
 * per-item flags, then subTitle, then a flag with footNote's fields, then title. The private
 * constructor consumes exactly that sequence and hands nested items and the footNote to their own
 * CREATORs, each of which must read exactly what its writeToParcel wrote.
 */
package uk.co.zaldarix.mobile.model.contactnationwide

import android.os.Parcel
import android.os.Parcelable

data class ContactTemplateData(
    val contactNumbers: List<ContactNumberItem?>? = null,
    val subTitle: String? = null,
    val footNote: FooterNote? = null,
    val title: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ContactTemplateData> {
        override fun createFromParcel(parcel: Parcel): ContactTemplateData {
            return ContactTemplateData(parcel)
        }

        override fun newArray(size: Int): Array<ContactTemplateData?> {
            return arrayOfNulls(size)
        }
    }

    // a leading flag of 0 marks a null list, item or foot note
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            if (parcel.readInt() == 0) null else ContactNumberItem.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else FooterNote.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val contactNumbers = contactNumbers
        if (contactNumbers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contactNumbers.size)
            for (item in contactNumbers) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        // Parcel strings carry their own null marker, so no flag precedes them.
        parcel.writeString(subTitle)
        val footNote = footNote
        // Example: a null footNote with title "A" writes 0 then "A"; a present one writes 1, its
        // fields, then "A".
        if (footNote == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            footNote.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }
}
