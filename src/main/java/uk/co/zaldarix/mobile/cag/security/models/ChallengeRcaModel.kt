/*
 * Carries RCA challenge data: candidate cards, an unpredictable number, an amount, a display flag
 * and a transaction id, all nullable.
 */
package uk.co.zaldarix.mobile.cag.security.models

data class ChallengeRcaModel(
        val rcaCards: List<CardModel>?,
        val unpredictableNumber: String?,
        val transactionAmount: Double?,
        val showAdditionalContent: Boolean?,
        val transactionId: String?
)
