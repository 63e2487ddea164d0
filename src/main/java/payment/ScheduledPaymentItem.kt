package payment

import androidx.compose.runtime.Immutable

/**
 * Holds PaymentItem's fields without the edit text and navigation target.
 */
@Immutable
data class ScheduledPaymentItem(
    val label: String,
    val title: String,
    val titleContentDescription: String? = null,
    val subtitle: String? = null,
    val subtitleContentDescription: String? = null,
    val badge: String? = null
)
