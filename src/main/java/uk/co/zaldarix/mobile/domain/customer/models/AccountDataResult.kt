/*
 * Bundles nullable account details with initial toggle and amount values; @Keep stops code
 * shrinking removing it.
 */
package uk.co.zaldarix.mobile.domain.customer.models

import androidx.annotation.Keep
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel

@Keep
data class AccountDataResult(
    val accountData: NotificationDetailsModel?,
    val initialToggleState: Boolean?,
    val initialAmountValue: String?
)
