package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.ui.compose.bodyText

@Composable
fun TextListItem(
    modifier: Modifier = Modifier,
    icon: Int,
    itemTitle: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Color.Unspecified keeps the drawable's own colours. The description is "important" for
        // every item, whatever icon is passed.
        Icon(
            painter = painterResource(icon),
            contentDescription = "important",
            tint = Color.Unspecified
        )
        bodyText(itemTitle)
    }
}
