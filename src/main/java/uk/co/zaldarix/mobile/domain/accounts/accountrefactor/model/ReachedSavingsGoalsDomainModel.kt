/*
 * Moves a list of String/Int pairs between Android components as a Parcelable. writeToParcel
 * writes the count and then each pair as a Serializable, and CREATOR reads them back in that same
 * order.
 */
package uk.co.zaldarix.mobile.domain.accounts.accountrefactor.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlin.Pair

@Keep
data class ReachedSavingsGoalsDomainModel(
    val goalDetails: List<Pair<String, Int>>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The count goes first so the reader knows how many entries follow. An empty list writes
        // just 0 and reads back as an empty list.
        dest.writeInt(goalDetails.size)
        for (serializable in goalDetails) {
            dest.writeSerializable(serializable)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReachedSavingsGoalsDomainModel> =
            object : Parcelable.Creator<ReachedSavingsGoalsDomainModel> {
                override fun createFromParcel(parcel: Parcel): ReachedSavingsGoalsDomainModel {
                    // readInt runs once, when the range is built, and then readSerializable runs
                    // once for each index, so the reads match the writes one for one.
                    val goalDetails =
                        (0..<parcel.readInt()).map { parcel.readSerializable() } as List<Pair<String, Int>>
                    return ReachedSavingsGoalsDomainModel(goalDetails)
                }

                override fun newArray(size: Int) = arrayOfNulls<ReachedSavingsGoalsDomainModel?>(size)
            }
    }
}
