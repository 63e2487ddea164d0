/*
 * Wraps one flag telling whether a paperless-preference document is online.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class PaperlessPreferenceDocumentModel(
    val isDocumentOnline: Boolean
)
