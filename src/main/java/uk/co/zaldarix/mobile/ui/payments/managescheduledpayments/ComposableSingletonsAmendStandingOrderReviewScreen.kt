/*
 * Defines three composable lambdas for the amend standing order review: a cancel label, a detail
 * row for each scheduled payment item, and a text button that wraps the same cancel label. Both
 * cancel lambdas are RowScope extensions, so callers must invoke them inside a row scope such as
 * an actions slot.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import payment.ScheduledPaymentItem
import payments.detailRow
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * The RowScope receiver is unused in the body, but it limits callers to contexts where a RowScope
 * is available.
 */
val cancelButtonText: @Composable RowScope.() -> Unit = {
    val text = stringResource(R.string.amend_standing_order_cancel)
    val textStyle = AppTypography.titleSmall

    Text(
        text = text,
        color = ColorTokens.textInteraction,
        style = textStyle
    )
}

/**
 * Passes the item's title, value and subtitle to detailRow unchanged, and always draws a divider
 * beneath the row.
 */
val scheduledPaymentItemRow: @Composable (ScheduledPaymentItem) -> Unit = { item ->
    detailRow(
        title = item.title,
        value = item.value,
        subtitle = item.subtitle,
        showDivider = true
    )
}

val cancelAction: @Composable RowScope.() -> Unit = {
    TextButton(
        onClick = {},
        contentPadding = PaddingValues(
            horizontal = 16.dp
        )
    ) {
        val text = stringResource(R.string.amend_standing_order_cancel)
        val textStyle = AppTypography.titleSmall

        Text(
            text = text,
            color = ColorTokens.textInteraction,
            style = textStyle
        )
    }
}
