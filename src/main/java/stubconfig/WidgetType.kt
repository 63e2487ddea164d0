package stubconfig

/**
 * How a dev panel stub section shows its options: independent switches, one choice of radio
 * buttons, or a free text field.
 */
enum class WidgetType {
    SWITCH,
    RADIO,
    TEXT_INPUT,
}
