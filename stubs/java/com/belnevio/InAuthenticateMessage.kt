// Stand-in for the device-risk SDK (InMobile/MME): a pending customer message of the authenticate
// feature, as the server lists it; confirmationID ties the customer's answer to it.
package com.belnevio

data class InAuthenticateMessage(
    val confirmationID: String? = null,
    val message: String? = null,
)
