/*
 * Groups regular and single payees; either list may be null.
 */
package uk.co.zaldarix.mobile.bag.payments.models

data class ViewAndMaintainPayeeDetails(val regularPayees: List<RegularPayeeModel>?,
                                       val singlePayees: List<SinglePayeeModel>?)
