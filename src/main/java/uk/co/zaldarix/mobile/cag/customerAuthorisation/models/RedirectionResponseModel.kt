/*
 * Data class wrapping a single nullable redirection URL string from a response.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.models

data class RedirectionResponseModel(
    val redirectionUrl: String?
)
