/*
 * Builds a non-scrolling screen with a header, body text and two tappable list rows set between
 * full-width dividers, each row opening a separate lookup path. The stateful entry point binds the
 * rows to two navigation methods of the view model and passes the back action straight through.
 * The stateless content function takes plain lambdas, so previews can render it without a view
 * model. Rows are wired by position: the first row calls navigateToAccountDetails and the second
 * calls navigateToCustomerDetails.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.NBSListItem
import app.ui.compose.Screen
import app.ui.compose.bodyText

import co.uk.Nationwide.Mobile.R

@Composable
fun FindYourAccountScreen(model: FindYourAccountViewModel = viewModel(), onBack: () -> Unit) {
    // viewModel() returns the same instance for the current owner across recompositions, so the
    // method references stay bound to one model, and its screen-view event fires only when that
    // model is created.
    FindYourAccountScreenContent(
        onFirstItemClick = model::navigateToAccountDetails,
        onSecondItemClick = model::navigateToCustomerDetails,
        onBack = onBack
    )
}

/**
 * The second preview uses a short 800 by 360 canvas, which checks how the layout looks with
 * scrolling turned off.
 */
@Preview(showBackground = true)
@Preview(widthDp = 800, heightDp = 360, showBackground = true)
@Composable
fun FindYourAccountPreview() {
    AppTheme {
        FindYourAccountScreenContent(
            onFirstItemClick = {},
            onSecondItemClick = {},
            onBack = {}
        )
    }
}

@Composable
internal fun FindYourAccountScreenContent(onFirstItemClick: () -> Unit, onSecondItemClick: () -> Unit, onBack: () -> Unit) {
    Screen(
        title = stringResource(R.string.find_your_account_title),
        onNavigationClick = onBack,
        scrollable = false,
    ) {
        FindYourAccountTitle()
        FindYourAccountDescription(onFirstItemClick, onSecondItemClick)
    }
}

@Composable
private fun FindYourAccountTitle() {
    Spacer(Modifier.height(16.dp))
    Text(
        text = stringResource(id = R.string.find_your_account_header),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = ColorTokens.textText,
        style = AppTypography.headlineMediumEmphasized
    )
}

@Composable
private fun FindYourAccountDescription(onFirstItemClick: () -> Unit, onSecondItemClick: () -> Unit) {
    Spacer(Modifier.height(16.dp))
    bodyText(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(R.string.find_your_account_content),
    )
    Spacer(Modifier.height(24.dp))

    HorizontalDivider(modifier = Modifier.fillMaxWidth())
    // Padding is applied before clickable, so the 16dp start inset lies outside the touch and
    // ripple area of the row.
    NBSListItem(
        modifier = Modifier.padding(start = 16.dp).clickable(
            onClick = { onFirstItemClick.invoke() },
            role = Role.Button,
        ),
        title = stringResource(R.string.find_your_account_list_item1_title),
        titleStyle = AppTypography.bodyLargeEmphasized,
        subtitle = stringResource(R.string.find_your_account_list_item1_description),
        iconRes = R.drawable.ic_chevron_right,
        iconTint = ColorTokens.textInteraction,
    )
    NBSListItem(
        modifier = Modifier
            .padding(start = 16.dp)
            .clickable(
                onClick = { onSecondItemClick.invoke() },
                role = Role.Button,
            ),
        title = stringResource(R.string.find_your_account_list_item2_title),
        titleStyle = AppTypography.bodyLargeEmphasized,
        subtitle = stringResource(R.string.find_your_account_list_item2_description),
        iconRes = R.drawable.ic_chevron_right,
        iconTint = ColorTokens.textInteraction,
        hideDivider = false,
    )
    HorizontalDivider(modifier = Modifier.fillMaxWidth())
}
