/*
 * Holds one card's masked number, encrypted number and issue number, and writes them to a Parcel
 * as three strings. RCACardDetailsCreator reads the strings back in the same order. RCAFactors
 * nests this layout inside its own.
 */
package uk.co.zaldarix.mobile.domain.security.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RCACardDetails(
    val maskedCardNumber: String,
    val encryptedCardNumber: String,
    val issueNumber: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(maskedCardNumber)
        dest.writeString(encryptedCardNumber)
        dest.writeString(issueNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RCACardDetails> = RCACardDetailsCreator()
    }

    class RCACardDetailsCreator : Parcelable.Creator<RCACardDetails> {
        override fun createFromParcel(parcel: Parcel): RCACardDetails {
            // The non-null assertions throw NullPointerException if the parcel holds a null where
            // a string is expected.
            return RCACardDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RCACardDetails?> {
            return arrayOfNulls(size)
        }
    }
}
