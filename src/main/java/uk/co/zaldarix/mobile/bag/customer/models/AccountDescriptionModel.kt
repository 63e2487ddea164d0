/*
 * Holds one account's index, number and descriptions. Every field except accountIndex may be null.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class AccountDescriptionModel(val accountIndex: Int,
                                   val description: String?,
                                   val accountNumber: String?,
                                   val customDescription: String?)
