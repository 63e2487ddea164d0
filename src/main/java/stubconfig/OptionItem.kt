package stubconfig

/**
 * isEnabled can change after creation, and equals and hashCode follow its current value.
 */
data class OptionItem(
    val label: String,
    val value: String,
    val displayName: String,
    var isEnabled: Boolean,
)
