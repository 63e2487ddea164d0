/*
 * Defines three composable lambdas that each render one item from a ManageYourOverdraftViewModel
 * section: an action row with leading and trailing icons, an underlined text link, and a label and
 * value summary row. The two clickable lambdas pass taps to the item's optional clickHandler. An
 * item with a null handler still renders as clickable, but tapping it does nothing. Every colour
 * and text style comes from ColorTokens and AppTypography.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * The whole row is the click target and is announced as a button. Padding is applied after
 * clickable, so the padded margin also responds to taps.
 */
internal val actionRowContent: @Composable (ManageYourOverdraftViewModel.AmendSection.AmendItem) -> Unit = { item ->
    Row(
        Modifier.clickable(role = Role.Button, onClick = { item.clickHandler?.invoke() })
            .fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the leading icon as decorative, so screen readers read
        // only the item text.
        Icon(
            painterResource(item.icon),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp),
            tint = ColorTokens.brandBackground
        )
        // weight(1f) gives the label all leftover width, which pushes the trailing icon to the
        // row's far end.
        Text(
            item.text,
            modifier = Modifier.weight(1f),
            style = AppTypography.bodyLarge,
            color = ColorTokens.textText
        )
        Icon(
            painterResource(item.trailingIcon),
            contentDescription = null,
            tint = ColorTokens.textInteraction
        )
    }
}

/**
 * Here padding comes before clickable, so the 16dp and 12dp margin around the text does not
 * respond to taps.
 */
internal val linkItemContent: @Composable (ManageYourOverdraftViewModel.MoreAboutSection.MoreAboutItem) -> Unit = { item ->
    Text(
        item.text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable(role = Role.Button, onClick = { item.clickHandler?.invoke() }),
        style = AppTypography.bodyLarge,
        color = ColorTokens.textInteraction,
        textDecoration = TextDecoration.Underline
    )
}

/**
 * SpaceBetween puts the label at the start and the value at the end. Alignment.Top keeps both
 * lined up at the top when either text wraps.
 */
internal val summaryItemContent: @Composable (ManageYourOverdraftViewModel.LimitSection.LimitItem) -> Unit = { item ->
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            item.type,
            textAlign = TextAlign.Start,
            style = AppTypography.bodyLargeEmphasized,
            color = ColorTokens.textText
        )
        // A null value is shown as £0.00, so a missing amount reads as zero instead of leaving the
        // right side blank.
        Text(
            item.value ?: "£0.00",
            textAlign = TextAlign.End,
            style = AppTypography.bodyMedium,
            color = ColorTokens.textWeak
        )
    }
}
