/*
 * Groups nullable viewport, orientation and device-detail values; data-class equality compares all
 * three.
 */
package uk.co.zaldarix.mobile.bag.campaigns.models

import uk.co.zaldarix.mobile.bag.campaigns.enums.DeviceOrientation
import uk.co.zaldarix.mobile.bag.campaigns.enums.ViewPort

data class PromptContextModel(
		val viewPortType: ViewPort?,
		val deviceOrientationType: DeviceOrientation?,
		val deviceDetails: String?
)
