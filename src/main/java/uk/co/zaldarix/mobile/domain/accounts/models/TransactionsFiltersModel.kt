/*
 * Holds transaction-list filters: search text, an optional date range, a transaction type and a
 * preset range. It parcels them by writing each field in constructor order, and createFromParcel
 * reads them back in exactly that order.
 */
package uk.co.zaldarix.mobile.domain.accounts.models

import app.account.ui.DateFilterPreset
import app.account.ui.TransactionType
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.time.LocalDateTime

@Keep
data class TransactionsFiltersModel(
    val searchText: String = "",
    val fromDate: LocalDateTime? = null,
    val toDate: LocalDateTime? = null,
    val type: TransactionType = TransactionType.All,
    val presetRange: DateFilterPreset = DateFilterPreset.CUSTOM,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(searchText)
        // A null date is written as a null serializable and read back as null, so an open-ended
        // range survives the round trip.
        dest.writeSerializable(fromDate)
        dest.writeSerializable(toDate)
        // Enums travel as their constant names. If a written name no longer matches a constant,
        // valueOf throws IllegalArgumentException when the parcel is read.
        dest.writeString(type.name)
        dest.writeString(presetRange.name)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<TransactionsFiltersModel> {
                override fun createFromParcel(parcel: Parcel): TransactionsFiltersModel {
                    // searchText is non-null, so writeString always writes a real string, and the
                    // !! holds for parcels this class wrote.
                    val searchText = parcel.readString()!!
                    val from = parcel.readSerializable() as LocalDateTime?
                    val to = parcel.readSerializable() as LocalDateTime?
                    val type = TransactionType.valueOf(parcel.readString()!!)
                    val presetRange = DateFilterPreset.valueOf(parcel.readString()!!)
                    return TransactionsFiltersModel(searchText, from, to, type, presetRange)
                }

                override fun newArray(size: Int) = arrayOfNulls<TransactionsFiltersModel>(size)
            }
    }
}
