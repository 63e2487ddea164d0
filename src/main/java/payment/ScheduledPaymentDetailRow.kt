package payment

import androidx.compose.runtime.Immutable

/**
 * A row of a scheduled payment's detail section: a label above, the value, and an optional line
 * below (topText, mainText and bodyText, as the details screens draw them). A row is a plain
 * [ScheduledPaymentDetail], a [ScheduledPaymentDetailAccount] that also names an account, or a
 * [ScheduledPaymentDetailButton] that can be tapped.
 */
sealed interface ScheduledPaymentDetailRow {
    val label: String
    val title: String
    val subtitle: String?
    val titleContentDescription: String? get() = null
    val subtitleContentDescription: String? get() = null

    val topText: String get() = label
    val mainText: String get() = title
    val bodyText: String? get() = subtitle
}

/** The plain row, under the name that the direct-debit screen reads it by. */
typealias ScheduledPaymentDetail = ScheduledPaymentItem

/** A row that shows an account's name, number and sort code at its end. */
@Immutable
data class ScheduledPaymentDetailAccount(
    override val label: String,
    override val title: String,
    override val subtitle: String? = null,
    val accountName: String?,
    val accountNumber: String?,
    val sortCode: String?
) : ScheduledPaymentDetailRow

/** A row that runs onClick when tapped. */
@Immutable
data class ScheduledPaymentDetailButton(
    override val label: String,
    override val title: String,
    override val subtitle: String? = null,
    val onClick: () -> Unit
) : ScheduledPaymentDetailRow
