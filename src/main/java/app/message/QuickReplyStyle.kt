/*
 * Holds the text and border styling of a quick reply and lets it travel through a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, with a
 * missing border radius written as -1 and read back as null. CREATOR is what Android uses to
 * rebuild instances from a parcel. Equality and hashing both cover all six fields.
 */
package app.message

import android.os.Parcel
import android.os.Parcelable

class QuickReplyStyle(
    val bold: Boolean,
    val italic: Boolean,
    val textColor: String?,
    val borderColor: String?,
    val borderRadius: Int?,
    val backgroundColor: String?
) : Parcelable {

    // A negative border radius in the parcel stands for "not set"
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it >= 0 },
        parcel.readString()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickReplyStyle) return false

        if (bold != other.bold) return false
        if (italic != other.italic) return false
        if (textColor != other.textColor) return false
        if (borderColor != other.borderColor) return false
        // Int? values compare with ==, so null equals null and boxed numbers compare by value.
        if (borderRadius != other.borderRadius) return false
        if (backgroundColor != other.backgroundColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds in the same fields that equals checks, using the multiplier 31, so equal styles
        // always hash alike; a null field adds 0.
        var result = if (bold) 1 else 0
        result = 31 * result + (if (italic) 1 else 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (borderColor?.hashCode() ?: 0)
        result = 31 * result + (borderRadius?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QuickReplyStyle(bold=$bold, italic=$italic, textColor=$textColor, borderColor=$borderColor, borderRadius=$borderRadius, backgroundColor=$backgroundColor)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (bold) 1 else 0)
        parcel.writeByte(if (italic) 1 else 0)
        parcel.writeString(textColor)
        parcel.writeString(borderColor)
        // A null radius is written as -1, and any value under 0 is read back as null, so a
        // negative radius set in code comes back as null after a round trip.
        parcel.writeInt(borderRadius ?: -1)
        parcel.writeString(backgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    class QuickReplyStyleCreator : Parcelable.Creator<QuickReplyStyle> {
        override fun createFromParcel(parcel: Parcel): QuickReplyStyle {
            return QuickReplyStyle(parcel)
        }

        override fun newArray(size: Int): Array<QuickReplyStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, the form the Parcelable mechanism looks up by name.
         */
        @JvmField
        val CREATOR = QuickReplyStyleCreator()
    }

}
