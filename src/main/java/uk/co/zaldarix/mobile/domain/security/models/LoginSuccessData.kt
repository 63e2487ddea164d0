/*
 * Carries post-login details between Android components by writing them into a Parcel and
 * rebuilding them through CREATOR. writeToParcel and LoginSuccessDataCreator must use the same
 * field order and encoding: booleans as ints, and the nullable selfie status behind a flag. A
 * field added to one side must be added at the same position in the other, or every later read is
 * misaligned.
 */
package uk.co.zaldarix.mobile.domain.security.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LoginSuccessData(
    val lastLogin: String,
    val greeting: String,
    val showManageDevices: Boolean,
    val selfieStatus: Int?,
    val journeyType: Int,
    val displaySyneTraMenu: Boolean,
    val canRenewSelfie: Boolean,
    val selfieExpiryDateTime: String,
    val selfieEnrolmentDateTime: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lastLogin)
        dest.writeString(greeting)
        // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (showManageDevices) 1 else 0)

        // A presence flag precedes the optional selfie status
        if (selfieStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: a status of 3 writes 1 and then 3, while null writes only 0, so the reader
            // takes one int instead of two.
            dest.writeInt(selfieStatus)
        }

        dest.writeInt(journeyType)
        dest.writeInt(if (displaySyneTraMenu) 1 else 0)
        dest.writeInt(if (canRenewSelfie) 1 else 0)
        dest.writeString(selfieExpiryDateTime)
        dest.writeString(selfieEnrolmentDateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginSuccessData> = LoginSuccessDataCreator()
    }

    class LoginSuccessDataCreator : Parcelable.Creator<LoginSuccessData> {
        override fun createFromParcel(parcel: Parcel): LoginSuccessData {
            // Reads follow the write order exactly, and the non-null assertions throw if a string
            // slot holds null.
            return LoginSuccessData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LoginSuccessData?> {
            return arrayOfNulls(size)
        }
    }
}
