/*
 * Emits composable content for each list element, with an inset divider between neighbours but not
 * before the first or after the last. The second function takes the list as a named argument and
 * forwards to the extension.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun <T> List<T>.ForEachWithDivider(
    padding: Dp = 16.dp,
    content: @Composable (T) -> Unit
) = forEachIndexed { index, item ->

    content(item)

    // For three items this emits content, divider, content, divider, content; an empty list emits
    // nothing.
    if (index != lastIndex) {

        HorizontalDivider(
            modifier = Modifier.padding(
                start = padding,
            )
        )
    }
}

/** The same, with the list and the item content as named arguments. */
@Composable
@JvmName("forEachItemWithDivider")
fun <T> ForEachWithDivider(items: List<T>, padding: Dp = 16.dp, itemContent: @Composable (T) -> Unit) =
    items.ForEachWithDivider(padding = padding, content = itemContent)
