/*
 * Groups a nullable list of CardModel entries with an unpredictable number, transaction amount and
 * display flag.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class ChallengeRcaModel(
    val rcaCards: List<CardModel>?,
    val unpredictableNumber: String?,
    val transactionAmount: Double?,
    val showAdditionalContent: Boolean?
)
