package uk.co.zaldarix.mobile.bag.accounts.models

/**
 * Nothing here links amount to solvaVikConfigured; each is set on its own.
 */
data class RoundupDetailsModel(
    val solvaVikConfigured: Boolean,
    val amount: Double
)
