package payment

import androidx.compose.runtime.Immutable

/**
 * Holds PaymentItem's fields without the edit text and navigation target.
 */
@Immutable
data class ScheduledPaymentItem(
    override val label: String,
    override val title: String,
    override val titleContentDescription: String? = null,
    override val subtitle: String? = null,
    override val subtitleContentDescription: String? = null,
    val badge: String? = null
) : ScheduledPaymentDetailRow {
    /** As the detail mappers build a row: its name, its value, the value read aloud and a badge. */
    constructor(title: String, text: String, accessibilityText: String? = null, badge: String? = null) :
        this(label = title, title = text, titleContentDescription = accessibilityText, badge = badge)

    /** As the amend mapper builds a row: its name and its value. */
    constructor(label: String, value: String) : this(label = label, title = value)

    /** The row's value and badge, under the names some rows read them by. */
    val value: String get() = title
    val statusBadgeText: String? get() = badge
}
