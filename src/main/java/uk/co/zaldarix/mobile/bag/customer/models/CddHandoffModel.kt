/*
 * Holds a single nullable URL string, so readers must handle null.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class CddHandoffModel(
    val cddHandoffUrl: String?
)
