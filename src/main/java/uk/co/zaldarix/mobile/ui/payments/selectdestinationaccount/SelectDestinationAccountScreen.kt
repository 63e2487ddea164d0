package uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.sectionHeaderText
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * Being a RowScope extension, this can only be called from inside a Row.
 */
@Composable
private fun RowScope.CancelButton() {
    Text(
        text = "Cancel",
        color = ColorTokens.textInteraction,
        style = AppTypography.titleSmall
    )
}

/**
 * Callable only as a lazy list item; the 4dp spacer plus 12dp top padding puts 16dp above the "To"
 * header and 12dp below it.
 */
@Composable
private fun LazyItemScope.ToLabelItem() {
    Spacer(
        modifier = Modifier
            .height(4.dp)
    )
    sectionHeaderText(
        label = "To",
        modifier = Modifier.padding(vertical = 12.dp)
    )
}
