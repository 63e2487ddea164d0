package app.res

/**
 * One row of a RadioButtonTable: its title, an optional second line, and whether it can be
 * chosen (a disabled row is shown greyed and cannot be selected).
 */
data class RadioButtonItem(
    val title: String,
    val subtitle: String? = null,
    val enabled: Boolean = true,
)
