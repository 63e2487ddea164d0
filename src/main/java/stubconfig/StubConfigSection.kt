/*
 * Groups a titled list of options with the widget type used to show them.
 */
package stubconfig

data class StubConfigSection(
    val title: String,
    val type: WidgetType,
    val options: List<OptionItem>,
)
