/*
 * Carries the authentication options for one transaction between Android components through
 * hand-written Parcelable code. writeToParcel and createFromParcel must handle the fields in the
 * same order, because the parcel holds only values and no field names.
 */
package uk.co.zaldarix.mobile.ui.security.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors

@Keep
data class AuthenticationFactorsModel(
    val transactionId: String,
    val passnumberPositions: List<Int>,
    val rcaFactors: RCAFactors?,
    val biometricMethodAvailable: Boolean = false,
    val passNumberMethodAvailable: Boolean = false,
    val rcaMethodAvailable: Boolean = false,
    val rcaStatus: RCAStatus = RCAStatus.RCAUnknown
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        // The list is written as its size followed by each element, and the reader builds a list
        // of that size, so [3, 5] is written as 2, 3, 5.
        dest.writeInt(passnumberPositions.size)
        passnumberPositions.forEach {
            dest.writeInt(it)
        }

        // A 0 or 1 marker says whether nested factors follow, so a null value is read back as
        // null.
        if (rcaFactors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rcaFactors.writeToParcel(dest, flags)
        }

        // Booleans are written as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (biometricMethodAvailable) 1 else 0)
        dest.writeInt(if (passNumberMethodAvailable) 1 else 0)
        dest.writeInt(if (rcaMethodAvailable) 1 else 0)
        // The status is stored by its enum name, and RCAStatus.valueOf throws on read if the name
        // matches no constant.
        dest.writeString(rcaStatus.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticationFactorsModel> = AuthenticationFactorsModelCreator()
    }

    class AuthenticationFactorsModelCreator : Parcelable.Creator<AuthenticationFactorsModel> {
        override fun createFromParcel(parcel: Parcel): AuthenticationFactorsModel {
            return AuthenticationFactorsModel(
                parcel.readString()!!,
                MutableList(parcel.readInt()) { parcel.readInt() },
                if (parcel.readInt() == 0) null else RCAFactors.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                RCAStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AuthenticationFactorsModel?> {
            return arrayOfNulls(size)
        }
    }
}
