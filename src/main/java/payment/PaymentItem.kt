/*
 * Immutable row data for a payment screen: label and title, optional spoken descriptions,
 * subtitle, badge, and edit text with its navigation target.
 */
package payment

import androidx.compose.runtime.Immutable
import androidx.navigation.NavDirections

@Immutable
data class PaymentItem(
    val label: String,
    val title: String,
    val titleContentDescription: String? = null,
    val subtitle: String? = null,
    val subtitleContentDescription: String? = null,
    val badge: String? = null,
    val editText: String? = null,
    val editNavDirection: NavDirections? = null
)
