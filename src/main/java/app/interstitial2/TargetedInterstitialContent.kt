/*
 * Display data for one targeted interstitial: required title, image, headline, body text and
 * primary label, with optional secondary and tertiary labels and dismiss-dialog settings.
 */
package app.interstitial2

import androidx.compose.ui.graphics.ImageBitmap

data class TargetedInterstitialContent(
    val stateName: String,
    val titleText: String,
    val imageBitmap: ImageBitmap,
    val headlineText: String,
    val secondaryText: String,
    val primaryButtonActionText: String,
    val secondaryButtonActionText: String?,
    val tertiaryButtonText: String?,
    val dismissDialogInfo: DismissDialogInfo?
)
