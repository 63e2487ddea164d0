package app.marketing

import androidx.annotation.DrawableRes

/**
 * One marketing channel as the preference screens list it (built by MarketingOptionsProvider):
 * icon, heading, description, whether it is ticked, and whether the list shows it at all. The
 * enrolment and settings screens read the same item under their own names (title, drawable,
 * selected, isSelected).
 */
data class MarketingPreferenceItem(
    @DrawableRes val resource: Int,
    val heading: String,
    val description: String,
    val isChecked: Boolean,
    val channel: MarketingChannel,
    val isVisible: Boolean = true,
) {
    constructor(
        @DrawableRes drawable: Int,
        title: String,
        description: String,
        selected: Boolean,
        channel: MarketingChannel,
    ) : this(drawable, title, description, selected, channel, true)

    val title: String get() = heading
    val drawable: Int get() = resource
    val selected: Boolean get() = isChecked
    val isSelected: Boolean get() = isChecked
}
