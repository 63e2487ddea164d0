/*
 * Bundles single payments, regular payments and direct debits; each of the three lists may be
 * null.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class ViewAndManagePaymentDetails(val singlePayments: List<SinglePaymentDetails>?,
                                       val regularPayments: List<RegularPaymentDetails>?,
                                       val directDebits: List<DirectDebitDetails>?)
