/*
 * Renders one bullet-list item: a row with a small tinted dot icon followed by the given text,
 * spaced 14dp apart and aligned to the top.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.theme.ColorTokens

@Composable
fun BulletPoint(
    modifier: Modifier = Modifier,
    text: String
) {
    Row (
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Padding comes before requiredSize, so the 6dp dot gets an 8dp inset on each side and
        // takes 22dp square; the null contentDescription keeps it out of accessibility output.
        Icon(
            painter = painterResource(R.drawable.bullet_point),
            contentDescription = null,
            modifier = Modifier
                .padding(8.dp)
                .requiredSize(6.dp),
            tint = ColorTokens.instance.textWeak
        )
        bodyText(text)
    }
}
