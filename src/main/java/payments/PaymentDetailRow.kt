/*
 * detailRow maps the fields that screens pass onto PaymentDetailRow, then stacks an optional
 * caption and divider below that row in a Column. PaymentDetailRow draws two columns: the label on
 * the left and, on the right, an optional badge, the title and an optional lighter second line.
 * The PaymentDetailRow object forwards a smaller set of fields to the top-level detailRow, so a
 * row reached that way has no value, caption, badge or divider.
 */
package payments

import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Badge
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * The 0.3 and 0.7 weights split the width left after the 16dp side padding, giving the label 30%
 * and the right column 70%. The emphasized flag changes only the label's style.
 */
@Composable
internal fun PaymentDetailRow(
    label: String,
    title: String,
    titleDescription: String? = null,
    value: String? = null,
    valueDescription: String? = null,
    emphasized: Boolean = false,
    badgeText: String? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = label,
            modifier = Modifier
                .weight(0.3f)
                .padding(end = 16.dp),
            color = ColorTokens.instance.textText,
            style = if (emphasized) AppTypography.bodyLargeEmphasized else AppTypography.bodyLarge,
        )
        Column(
            modifier = Modifier.weight(0.7f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The badge goes above the title with a 4dp gap, and only when its text is non-null.
            if (badgeText != null) {
                Badge(
                    badgeText,
                    Modifier.padding(bottom = 4.dp),
                    ColorTokens.instance.textText,
                    backgroundColor = ColorTokens.instance.informationInformationWeak,
                )
            }
            Text(
                text = title,
                modifier = Modifier.semantics {
                    // When titleDescription is null, this block sets nothing, so the title node
                    // keeps only its text semantics.
                    titleDescription?.let {
                        this.contentDescription = it
                    }
                },
                color = ColorTokens.instance.textText,
                style = AppTypography.bodyLarge,
            )

            // The second line appears only for a non-null value, drawn weaker and smaller than the
            // title.
            value?.let {
                Text(
                    text = it,
                    modifier = Modifier.semantics {
                        valueDescription?.let {
                            this.contentDescription = it
                        }
                    },
                    color = ColorTokens.instance.textWeak,
                    style = AppTypography.bodyMedium,
                )
            }
        }
    }
}

/**
 * One detail row as the schedule screens call it, each with its own subset of these fields:
 * a label (left column), a title or else the value as the main text, a second line from the
 * subtitle (or from the value when a title is given), an optional caption under the row and a
 * divider when asked. The row always has the 16dp side inset, so insetHorizontal16 adds nothing.
 */
@Composable
fun detailRow(
    label: String = "",
    title: String? = null,
    titleContentDescription: String? = null,
    value: String? = null,
    subtitle: String? = null,
    subtitleContentDescription: String? = null,
    caption: String? = null,
    contentDescription: String? = null,
    statusBadgeText: String? = null,
    showDivider: Boolean = false,
    insetHorizontal16: Boolean = false,
) {
    Column {
        // Example: title "Payee", value "£10", subtitle "Ref" gives main text "Payee" and second
        // line "£10", and the subtitle is dropped. With a null title, the same inputs give main
        // text "£10" and second line "Ref". When both title and value are null, an empty main text
        // is still drawn. The second line always takes subtitleContentDescription, whichever field
        // filled it.
        PaymentDetailRow(
            label = label,
            title = title ?: value.orEmpty(),
            titleDescription = titleContentDescription ?: contentDescription,
            value = if (title != null) value ?: subtitle else subtitle,
            valueDescription = subtitleContentDescription,
            badgeText = statusBadgeText,
        )
        // The caption keeps the row's 16dp sides and needs no top padding, because the row already
        // ends with 12dp.
        caption?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                color = ColorTokens.instance.textWeak,
                style = AppTypography.bodyMedium,
            )
        }
        // The divider comes after the caption when both are present.
        if (showDivider) HorizontalDivider()
    }
}

/** The same row, reached through the row's name as some screens call it. */
object PaymentDetailRow {
    /**
     * Fields not forwarded take detailRow's defaults. Because contentDescription stays null, the
     * title's description can come only from titleContentDescription. With a null title, the main
     * text is empty and the subtitle becomes the second line.
     */
    @Composable
    fun detailRow(
        label: String = "",
        title: String? = null,
        titleContentDescription: String? = null,
        subtitle: String? = null,
        subtitleContentDescription: String? = null,
        insetHorizontal16: Boolean = false,
    ) = payments.detailRow(
        label = label,
        title = title,
        titleContentDescription = titleContentDescription,
        subtitle = subtitle,
        subtitleContentDescription = subtitleContentDescription,
        insetHorizontal16 = insetHorizontal16,
    )
}
