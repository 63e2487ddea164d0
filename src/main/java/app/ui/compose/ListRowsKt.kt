package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose2.SortCodeAccountNumber
import co.uk.Nationwide.Mobile.R

/**
 * A row of link text with an optional leading icon. The whole row is the click target when
 * onClick is given; with null it is plain text.
 */
@Composable
fun clickableRow(
    text: String,
    @DrawableRes icon: Int?,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier
            .then(
                if (onClick != null) Modifier.clickable(role = Role.Button, onClick = onClick)
                else Modifier
            )
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no description, so screen readers announce just the text.
        icon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp),
                tint = ColorTokens.textText
            )
        }
        Text(
            text = text.htmlToAnnotatedString(),
            color = if (onClick != null) ColorTokens.textInteraction else ColorTokens.textText,
            style = AppTypography.bodyLarge
        )
    }
}

/**
 * A detail row: a small top label, the main text and an optional body line, with optional content
 * and a trailing icon at the end. showEndChevron draws the end chevron when no trailingIconId is
 * given.
 */
@Composable
fun listItemCard(
    topText: String?,
    mainText: String?,
    bodyText: String?,
    modifier: Modifier = Modifier,
    isClickable: Boolean = false,
    onClick: () -> Unit = {},
    topTextColor: Color = ColorTokens.textWeak,
    showEndChevron: Boolean = false,
    @DrawableRes trailingIconId: Int? = null,
    endContent: (@Composable () -> Unit)? = null
) {
    val trailingIcon = trailingIconId ?: if (showEndChevron) R.drawable.ic_chevron_end else null
    Row(
        modifier = modifier
            .then(
                if (isClickable) Modifier.clickable(role = Role.Button, onClick = onClick)
                else Modifier
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            topText?.let { Text(text = it, color = topTextColor, style = AppTypography.bodySmall) }
            mainText?.let {
                Text(text = it, color = ColorTokens.textText, style = AppTypography.bodyLarge)
            }
            bodyText?.let {
                Text(text = it, color = ColorTokens.textWeak, style = AppTypography.bodyMedium)
            }
        }
        endContent?.invoke()
        trailingIcon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = ColorTokens.textInteraction
            )
        }
    }
}

/**
 * An account's name over its sort code and account number, end-aligned for the end of a row.
 */
@Composable
fun ruledAccountName(accountName: String?, accountNumber: String?, sortCode: String?) {
    Column(horizontalAlignment = Alignment.End) {
        accountName?.let {
            Text(text = it, color = ColorTokens.textText, style = AppTypography.bodyMedium)
        }
        val sortCodeAccountNumber = listOfNotNull(sortCode, accountNumber).joinToString(" ")
        if (sortCodeAccountNumber.isNotEmpty()) {
            SortCodeAccountNumber(
                sortCodeAccountNumber = sortCodeAccountNumber,
                color = ColorTokens.textWeak
            )
        }
    }
}

@Composable
fun editRow(
    modifier: Modifier = Modifier,
    title: String,
    value: String? = null,
    contentDescription: String? = value,
    placeholder: String? = null,
    onEditClick: () -> Unit,
    editable: Boolean = true,
    verticalPadding: Dp = 12.dp,
    emphasized: Boolean = false
) = EditRow(
    modifier = modifier,
    title = title,
    value = value,
    contentDescription = contentDescription,
    placeholder = placeholder,
    onEditClick = onEditClick,
    editable = editable,
    verticalPadding = verticalPadding,
    emphasized = emphasized
)
