/*
 * Pairs a prompt's ids and destination type with the action taken and the device context. The
 * three enum fields are non-null, so each needs a constant such as Unknown or Undefined.
 */
package uk.co.zaldarix.mobile.bag.campaigns.models

import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import uk.co.zaldarix.mobile.bag.campaigns.enums.DeviceOrientation
import uk.co.zaldarix.mobile.bag.campaigns.enums.ViewPort

data class CapturePromptActionModel(
    val responseType: ActionResponse,
    val promptID: String?,
    val interactionID: String?,
    val viewPortType: ViewPort,
    val deviceOrientationType: DeviceOrientation,
    val deviceDetails: String?,
    val promptDestinationType: String?
)
