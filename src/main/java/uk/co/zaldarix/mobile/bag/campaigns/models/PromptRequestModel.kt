/*
 * Bundles the nullable inputs of a prompt request: page context as one string and as a list,
 * accepted destinations, viewport, orientation and device details.
 */
package uk.co.zaldarix.mobile.bag.campaigns.models

import uk.co.zaldarix.mobile.bag.campaigns.enums.DeviceOrientation
import uk.co.zaldarix.mobile.bag.campaigns.enums.ViewPort

data class PromptRequestModel(
    val pageContext: String?,
    val pageContexts: List<String>?,
    val supportedPromptDestinations: List<String>?,
    val viewPortType: ViewPort?,
    val deviceOrientationType: DeviceOrientation?,
    val deviceDetails:String?
    )
