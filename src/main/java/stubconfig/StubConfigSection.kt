package stubconfig

/**
 * The options list cannot be changed through this type.
 */
data class StubConfigSection(
    val title: String,
    val widgetType: WidgetType,
    val options: List<OptionItem>,
)
