/*
 * Holds the two-step selfie chapter illustration as a no-argument composable in chapterLambda,
 * which only calls chapterContent. The image fills the available width at a fixed 201dp height and
 * has a null content description.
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
 * Illustration shown on the two-step selfie chapter screen.
 */
internal val chapterLambda: @Composable () -> Unit = @Composable {
    chapterContent()
}

@Composable
private fun chapterContent() {
    // requiredHeight forces 201dp whatever the parent allows, and this test tag differs from the
    // single-step screen's tag, so tests can tell the two images apart.
    Image(
        painter = painterResource(R.drawable.secondary_illus_phone_selfie_rgb),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(height = 201.dp)
            .testTag("selfie two auth chapter screen icon test tag"),
    )
}
