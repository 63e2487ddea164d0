/*
 * Request parameters for fetching accounts and customer information: required retrieval and
 * support flags, plus optional page and device context.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import uk.co.zaldarix.mobile.bag.campaigns.enums.DeviceOrientation
import uk.co.zaldarix.mobile.bag.campaigns.enums.ViewPort

data class AccountsAndCustomerInfoRequestModel(
    val shouldRetrieveAccountsAndBalances: Boolean,
    val shouldRetrievePrompts: Boolean,
    val tmcSupported: Boolean,
    val pageContext: String?,
    val pageContexts: List<String>?,
    val supportedPromptDestinations: List<String>?,
    val viewPortType: ViewPort?,
    val deviceOrientationType: DeviceOrientation?,
    val deviceDetails: String?
)
