/*
 * Verification result: channel, optional mobile number and not-registered flag.
 */
package uk.co.zaldarix.mobile.bag.security.models

import com.google.gson.annotations.SerializedName
import uk.co.zaldarix.mobile.bag.customer.enums.OTCCommunicationChannel

data class VerifyExistingCustomerResponseModel(
    @SerializedName("OTCChannel")
    val otcChannel: OTCCommunicationChannel,
    val obfuscatedMobileNumber: String?,
    val isNotRegistered: Boolean
)
