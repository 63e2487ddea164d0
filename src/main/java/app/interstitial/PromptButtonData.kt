package app.interstitial

import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse

/**
 * Data class with information to render button in interstitial and how to respond to events for it
 */
data class PromptButtonData(
    /**
     * Text to show on button
     */
    val actionText: String,
    /**
     * Used to determine what to do with [externalUrl]
     */
    val destinationType: String,
    /**
     * URL to follow, if any, depending on [destinationType]
     */
    val externalUrl: String?,
    /**
     * What the prompt should do if this button is pressed
     */
    val engagementAction: ActionResponse,
)
