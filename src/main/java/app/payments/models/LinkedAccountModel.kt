/*
 * Pairs a linked payment type with its minimum and maximum amounts.
 */
package app.payments.models

import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType

data class LinkedAccountModel(val type: LinkedPaymentType, val minAmount: Double, val maxAmount: Double)
