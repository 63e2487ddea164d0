/*
 * Holds a More Options row with title, drawable icon and click action.
 */
package items

import androidx.annotation.DrawableRes

data class MoreOptionsIconItem(
    val title: String,
    @DrawableRes val icon: Int,
    val onClick: () -> Unit,
) : MoreOptionsEntry
