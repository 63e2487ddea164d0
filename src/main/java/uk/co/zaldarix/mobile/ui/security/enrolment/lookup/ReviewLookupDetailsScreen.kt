/*
 * Renders a review list of looked-up details inside the caller's column, followed by a Confirm
 * button. Each ReviewLookupItem becomes an editable detail row, a section title or a divider. A
 * row's edit click hands that row's NavDirections back to the caller, so this screen never
 * navigates by itself. Because the function is a ColumnScope extension, its spacer can take the
 * column's leftover height and push the button towards the bottom.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDirections
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.editRow
import app.ui.compose.primaryButton
import app.util2.spaceOutChars
import app.util3.TextFormatter
import co.uk.Nationwide.Mobile.R
import review.lookup.AccessibilityReadMode
import review.lookup.ReviewLookupItem

/**
 * Must be called inside a Column because of the ColumnScope receiver. Items are drawn in list
 * order. An empty list shows only the heading and the button.
 */
@Composable
fun ColumnScope.ReviewLookupDetailsScreen(
    confirmButtonClick: () -> Unit,
    editButtonAction: (NavDirections) -> Unit,
    lookupDetails: List<ReviewLookupItem>
) {

    // This inner column holds the heading and the list. The spacer and button sit outside it, in
    // the caller's column.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            text = stringResource(R.string.account_lookup_review_details_heading),
            style = AppTypography.headlineMediumEmphasized
        )
        lookupDetails.forEach { rowItem ->
            when (rowItem) {
                is ReviewLookupItem.ReviewLookupDetailsModel -> {
                    editRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("review screen list test tag"),
                        title = rowItem.title,
                        value = rowItem.info,
                        contentDescription = when (rowItem.accessibilityType) {
                            AccessibilityReadMode.READ_EACH_CHARACTER -> rowItem.info.spaceOutChars()
                            AccessibilityReadMode.READ_NUMBERS_AND_STRINGS ->
                                TextFormatter.formatNumbersAndStrings(rowItem.info)
                            AccessibilityReadMode.DEFAULT -> rowItem.info
                        },
                        onEditClick = { editButtonAction(rowItem.navDirection) },
                        verticalPadding = 8.dp
                    )
                }

                is ReviewLookupItem.ReviewLookupDetailsTitle -> ListTitle(rowItem.title)
                is ReviewLookupItem.ItemDivider -> HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = rowItem.startPadding)
                )
            }

        }
    }
    // Weight 1f makes the spacer fill whatever height the parent column has left, which places the
    // button below it.
    Spacer(modifier = Modifier.weight(1f))
    // Unlike the heading, which comes from a string resource, the button label is literal text.
    primaryButton(
        text = "Confirm",
        onClick = { confirmButtonClick() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
    )
}

/**
 * Draws the heading for ReviewLookupDetailsTitle items, with 16dp padding on every side.
 */
@Composable
private fun ListTitle(title: String) {
    Text(
        modifier = Modifier.padding(16.dp),
        text = title,
        style = AppTypography.bodyLargeEmphasized,
        color = ColorTokens.textText
    )
}
