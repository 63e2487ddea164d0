/*
 * Holds the optional RCA factors and journey type for the forgotten-passnumber flow and writes
 * them into a Parcel by hand. Each nullable field is written as a 0 or 1 flag, followed by its
 * value only when the flag is 1, and createFromParcel reads them back in the same order.
 */
package uk.co.zaldarix.mobile.ui.security.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType

@Keep
data class ForgottenPassnumberModel(
    val rcaFactors: RCAFactors? = null,
    val authenticationType: AuthenticationJourneyType? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (rcaFactors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested factors write their own fields here, so RCAFactors.CREATOR must read
            // exactly what this writes, or the journey type read after it is misaligned.
            rcaFactors.writeToParcel(dest, flags)
        }

        if (authenticationType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(authenticationType.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForgottenPassnumberModel> = ForgottenPassnumberModelCreator()
    }

    class ForgottenPassnumberModelCreator : Parcelable.Creator<ForgottenPassnumberModel> {
        override fun createFromParcel(parcel: Parcel): ForgottenPassnumberModel {
            return ForgottenPassnumberModel(
                if (parcel.readInt() == 0) null else RCAFactors.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AuthenticationJourneyType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ForgottenPassnumberModel?> {
            return arrayOfNulls(size)
        }
    }
}
