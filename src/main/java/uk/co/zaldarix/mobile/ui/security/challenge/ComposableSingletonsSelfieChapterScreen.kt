/*
 * Holds two composables for the selfie chapter screen. iconLambda draws the phone-selfie
 * illustration with its own test tag. previewLambda renders SelfieChapterContent from a default
 * UiState, a fixed label and three no-op callbacks.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

/**
 * Image icon in selfie chapter flow.
 */
internal val iconLambda: @Composable () -> Unit = @Composable {
    iconContent()
}

@Composable
private fun iconContent() {
    // requiredHeight fixes 201dp regardless of the parent's constraints, and tests find the image
    // by this tag string.
    Image(
        painter = painterResource(R.drawable.secondary_illus_phone_selfie_rgb),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(height = 201.dp)
            .testTag("selfie chapter screen icon test tag"),
    )
}

/**
 * Selfie chapter content with a default state and empty callbacks.
 */
internal val previewLambda: @Composable () -> Unit = @Composable {
    previewContent()
}

@Composable
private fun previewContent() {
    // The arguments are positional, so their meaning rests on SelfieChapterContent's parameter
    // order. "Take Photo" is a literal rather than a string resource, and the empty lambdas let
    // the content render without any callback doing anything.
    SelfieChapterContent(
        SelfieChapterViewModel.UiState(),
        "Take Photo",
        { /* no-op */ },
        { /* no-op */ },
        { /* no-op */ },
    )
}
