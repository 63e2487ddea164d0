/*
 * Carries the details of a payment being created and lets Android pass them between components as
 * a Parcel. writeToParcel flattens the fields in a fixed order, and ParcelCreator, exposed as
 * CREATOR, rebuilds the object by reading them back in that same order.
 */
package uk.co.zaldarix.mobile.domain.payments.models

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency

data class CreatePaymentDetails(
	val accountIndex: Int,
	val payeeId: String?,
	var linkedPaymentType: LinkedPaymentType = LinkedPaymentType.None,
	val payeeName: String,
	val transactionId: String,
	val amount: Double,
	var editedReference: String? = null,
	var firstPaymentDate: LocalDateTime? = null,
	var paymentFrequency: PaymentFrequency = PaymentFrequency.Monthly,
	var finalPaymentDate: LocalDateTime? = null,
	var isRegularPayment: Boolean = false,
	var paymentPurposeTitle: String? = null,
	var paymentChannelTitle: String? = null
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The read side is positional, so any added, removed or reordered write must be matched in
	 * createFromParcel, or every later field is read wrong.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(accountIndex)
		dest.writeString(payeeId)
		// Enums are written by constant name, and valueOf on the read side throws if the name has
		// no matching constant.
		dest.writeString(linkedPaymentType.name)
		dest.writeString(payeeName)
		dest.writeString(transactionId)
		dest.writeDouble(amount)
		dest.writeString(editedReference)
		// LocalDateTime goes through Java serialization, and a null date is read back as null
		// through the nullable cast.
		dest.writeSerializable(firstPaymentDate)
		dest.writeString(paymentFrequency.name)
		dest.writeSerializable(finalPaymentDate)
		// Stored as 1 or 0; the reader treats any non-zero int as true.
		dest.writeInt(if (isRegularPayment) 1 else 0)
		dest.writeString(paymentPurposeTitle)
		dest.writeString(paymentChannelTitle)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CreatePaymentDetails> = ParcelCreator()
	}

	class ParcelCreator : Parcelable.Creator<CreatePaymentDetails> {
		override fun createFromParcel(parcel: Parcel) = CreatePaymentDetails(
			accountIndex = parcel.readInt(),
			payeeId = parcel.readString(),
			linkedPaymentType = LinkedPaymentType.valueOf(parcel.readString()!!),
			payeeName = parcel.readString()!!,
			transactionId = parcel.readString()!!,
			amount = parcel.readDouble(),
			editedReference = parcel.readString(),
			firstPaymentDate = parcel.readSerializable() as LocalDateTime?,
			paymentFrequency = PaymentFrequency.valueOf(parcel.readString()!!),
			finalPaymentDate = parcel.readSerializable() as LocalDateTime?,
			isRegularPayment = parcel.readInt() != 0,
			paymentPurposeTitle = parcel.readString(),
			paymentChannelTitle = parcel.readString()
		)

		override fun newArray(size: Int) = arrayOfNulls<CreatePaymentDetails>(size)
	}
}
