/*
 * Immutable pair of Double bounds, minimum then maximum, compared by value.
 */
package uk.co.zaldarix.mobile.bag.payments.entities

data class AmountRange(
    val minimum: Double,
    val maximum: Double
)
