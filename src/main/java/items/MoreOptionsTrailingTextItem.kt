/*
 * Holds a More Options row with title, subtitle, trailing label and action.
 */
package items

data class MoreOptionsTrailingTextItem(
    val title: String,
    val subtitle: String,
    val label: String,
    val onClick: () -> Unit,
) : MoreOptionsEntry
