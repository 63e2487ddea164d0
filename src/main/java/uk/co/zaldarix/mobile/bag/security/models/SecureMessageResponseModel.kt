/*
 * Single-field response holding the updated active message count as an Int.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class SecureMessageResponseModel(
    val updatedActiveMessageCount: Int
)
