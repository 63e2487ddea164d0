/*
 * Bundles a card list with transaction values for an RCA authentication step and passes them
 * through a Parcel. Each card is written using its own parcel layout. The writer and
 * RCAFactorsCreator share one fixed order: card count, cards, three strings, selected position,
 * then the authentication type by enum name.
 */
package uk.co.zaldarix.mobile.domain.security.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType

@Keep
data class RCAFactors(
    val cardList: List<RCACardDetails>,
    val unpredictableNumber: String,
    val transactionAmount: String,
    val transactionId: String,
    var selectedCardPosition: Int = 0,
    val authenticationFactor: AuthenticationType = AuthenticationType.RCA
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(cardList.size)

        cardList.forEach { card ->
            card.writeToParcel(dest, flags)
        }

        dest.writeString(unpredictableNumber)
        dest.writeString(transactionAmount)
        dest.writeString(transactionId)
        // Because selectedCardPosition is a var, the value written is whatever it holds when
        // parcelled, not necessarily the default 0.
        dest.writeInt(selectedCardPosition)
        // The enum is written by name, and valueOf on the read side throws
        // IllegalArgumentException if no constant matches.
        dest.writeString(authenticationFactor.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RCAFactors> = RCAFactorsCreator()
    }

    class RCAFactorsCreator : Parcelable.Creator<RCAFactors> {
        override fun createFromParcel(parcel: Parcel): RCAFactors {
            // Cards are written as a count followed by each card's fields
            val cardCount = parcel.readInt()
            // Example: a count of 2 means two nested reads of three strings each before the
            // transaction strings, and a count of 0 yields an empty list.
            val cardList = ArrayList<RCACardDetails>(cardCount)
            repeat(cardCount) {
                cardList.add(RCACardDetails.CREATOR.createFromParcel(parcel))
            }
            return RCAFactors(
                cardList,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                AuthenticationType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<RCAFactors?> {
            return arrayOfNulls(size)
        }
    }
}
