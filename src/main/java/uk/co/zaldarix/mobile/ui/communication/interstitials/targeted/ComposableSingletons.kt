/*
 * Holds a ready-made composable lambda that draws TargetedInterstitialContent with previewContent
 * and empty handlers for all six actions, so it renders with no navigation or logic attached.
 */
package uk.co.zaldarix.mobile.ui.communication.interstitials.targeted

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    // Shows the targeted interstitial with preview content and no-op actions
    public val targetedInterstitialPreview: @Composable () -> Unit = {
        TargetedInterstitialContent(content = previewContent,
                primaryClick = {},
                secondaryClick = {},
                tertiaryClick = {},
                dismissClick = {},
                remindMeClick = {},
                dismissDialogClick = {})
    }
}
