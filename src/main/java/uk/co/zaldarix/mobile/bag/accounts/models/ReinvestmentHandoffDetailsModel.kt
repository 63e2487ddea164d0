/*
 * Carries one nullable handoff URL string; nothing here checks its format.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class ReinvestmentHandoffDetailsModel(
    val handoffUrl: String?
)
