package stubconfig

/**
 * isChecked can change after creation, and equals and hashCode follow its current value.
 */
data class OptionItem(
    val label: String,
    val itemKey: String,
    val itemValue: String,
    var isChecked: Boolean,
)
