/*
 * Pairs a payment limit with its PaymentLimitReason; both are required.
 */
package uk.co.zaldarix.mobile.bag.payments.models

import uk.co.zaldarix.mobile.bag.payments.enums.PaymentLimitReason

data class PaymentLimitAndReason(val limit: Double, val reason: PaymentLimitReason)
