/*
 * Describes one content slot. Its order arrives as a nullable string, not a number.
 */
package uk.co.zaldarix.mobile.bag.campaigns.models

data class DynamicSlotModel(
    val component: String?,
    val title: String?,
    val order: String?,
    val content: String?,
    val accessibilityAltTag: String?,
    val logo: String?
)
