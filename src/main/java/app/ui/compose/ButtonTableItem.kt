package app.ui.compose

/**
 * Body defaults to null, so an item may carry only a title.
 */
data class ButtonTableItem(
    val icon: Int,
    val title: String,                 // Title text
    val body: String? = null,          // Body text
    val onClick: () -> Unit            // Action to perform
)
