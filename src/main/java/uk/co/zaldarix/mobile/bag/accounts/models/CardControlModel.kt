/*
 * Holds card control state, with the impulse delay remaining kept as nullable text.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class CardControlModel(
    val declineAll: Boolean,
    val impulseDelayRemaining: String?
)
