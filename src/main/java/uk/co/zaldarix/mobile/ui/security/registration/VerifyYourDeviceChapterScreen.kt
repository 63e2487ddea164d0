package uk.co.zaldarix.mobile.ui.security.registration

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R

@Composable
private fun ChapterImageContent() {
    // Decorative, so screen readers skip it; requiredHeight keeps 185dp even when the parent
    // allows less.
    Image(
        painter = painterResource(id = R.drawable.mobile_notification),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(185.dp)
    )
}
