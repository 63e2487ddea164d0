package app.interstitial

import androidx.compose.ui.graphics.ImageBitmap

/**
 * Everything the targeted interstitial needs to render a promotion. Identifiers and the snooze and
 * opt-out texts may be null, while title, image, headline, secondary text and primary button are
 * always required. The secondary button may be absent.
 */
data class TargetedInterstitialDomainModel(
    /**
     * Unique identifier of the promotion
     */
    val promptID: String?,
    /**
     * ID specific to this interaction
     */
    val interactionID: String?,
    /**
     * Higher classification of the products associated with the promotion
     */
    val promptProductFamily: String?,
    /**
     * Product family to which the promotion relates
     */
    val productFamilyDestination: String?,
    /**
     * Code to identify the product that the promotion relates to
     */
    val destinationSubTypeCode: String?,
    /**
     * Text to be used in button used to snooze the promotion
     */
    val askMeAgainText: String?,
    /**
     * Text to be used in button used to opt out from promotions
     */
    val notInterestedText: String?,
    /**
     * Title of the promotion pop up
     */
    val titleText: String,
    /**
     * Image associated with the promotion
     */
    val imageBitmap: ImageBitmap,
    /**
     * Title of the promotion itself
     */
    val headlineText: String,
    /**
     * Secondary text of the promotion
     */
    val secondaryText: String,
    /**
     * Definition of the primary button
     */
    val primaryButtonData: PromptButtonData,
    /**
     * Definition of the secondary button if available
     */
    val secondaryButtonData: PromptButtonData?,
)
