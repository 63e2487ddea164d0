/*
 * Bundles what a caller sends when asking for products and prompts.
 */
package uk.co.zaldarix.mobile.bag.products.models

import uk.co.zaldarix.mobile.bag.campaigns.enums.DeviceOrientation
import uk.co.zaldarix.mobile.bag.campaigns.enums.ViewPort
import uk.co.zaldarix.mobile.bag.products.enums.ApplicationType

/**
 * Only the application type is required; page contexts, prompt destinations, viewport, orientation
 * and device details may all be null.
 */
data class ProductsAndPromptRequest(
    val applicationType: ApplicationType,
    val pageContext: String?,
    val pageContexts: List<String>?,
    val supportedPromptDestinations: List<String>?,
    val viewPortType: ViewPort?,
    val deviceOrientationType: DeviceOrientation?,
    val deviceDetails: String?,
)
