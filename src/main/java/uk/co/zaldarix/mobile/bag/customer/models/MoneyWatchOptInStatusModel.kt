/*
 * Holds one flag telling whether the user is opted in to MoneyWatch.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class MoneyWatchOptInStatusModel(
    val isOptedInToMoneyWatch: Boolean
)
