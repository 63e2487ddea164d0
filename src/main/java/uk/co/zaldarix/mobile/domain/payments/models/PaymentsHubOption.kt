/*
 * Enumerates the payments hub options; @Keep preserves the constant names under code shrinking.
 */
package uk.co.zaldarix.mobile.domain.payments.models

import androidx.annotation.Keep

@Keep
enum class PaymentsHubOption {
	PaySomeone,
	MoveMoney,
	MakeCreditCardPayment,
	ManageSavedPayees,
	ManageScheduledPayments
}
