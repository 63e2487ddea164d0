/*
 * Groups scheduled payment detail rows under an optional header.
 */
package payment

import androidx.compose.runtime.Immutable

@Immutable
data class ScheduledPaymentDetails(
    val header: String? = null,
    val items: List<ScheduledPaymentDetailRow>
)
