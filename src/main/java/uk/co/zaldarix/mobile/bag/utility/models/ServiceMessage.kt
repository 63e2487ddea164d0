/*
 * Pairs an optional title and body as one immutable value with generated equality and copy.
 */
package uk.co.zaldarix.mobile.bag.utility.models

data class ServiceMessage constructor(
    val title: String?,
    val body: String?
)
