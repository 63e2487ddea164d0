/*
 * Lays out the account-type step in a parent Column: heading, explanatory text, a radio list of
 * account types, an underlined find-details link, and a continue button held at the bottom by a
 * weighted spacer. The chosen type goes out through onSelectAction and comes back as
 * uiState.accountOptionSelected. Both the link and the button pass their own displayed label to
 * their callbacks.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accounts.AccountType
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose2.AccountTypeRadioButtonList as AccountTypeRadioButtons

import co.uk.Nationwide.Mobile.R

/**
 * The three text parameters default to string resources read during composition, so callers or
 * previews can supply other text. Whatever is passed is both shown on screen and handed to the
 * callbacks.
 */
@Composable
fun ColumnScope.AccountTypeScreenContent(
    uiState: AccountTypeRequestViewModel.UiState,
    onSelectAction: (AccountType) -> Unit,
    buttonAction: (String) -> Unit,
    onClickFindAccountDetails: (String) -> Unit,
    findDetailsText: String = stringResource(R.string.account_details_screen_find_details),
    continueText: String = stringResource(R.string.continue_button),
    findDetailsContentDescription: String = stringResource(R.string.account_details_find_details_content_desc),
) {

    val headingText = stringResource(R.string.account_details_screen_heading)
    Text(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = headingText,
        color = ColorTokens.instance.textText,
        style = AppTypography.headlineMediumEmphasized,
    )

    bodyText(
        text = stringResource(R.string.account_details_screen_title),
        modifier =
        Modifier
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 24.dp),
    )

    // The list is controlled, so it highlights uiState.accountOptionSelected rather than the last
    // tap. A tap that does not update state leaves the old choice shown.
    AccountTypeRadioButtons(
        onSelectAction = onSelectAction,
        selectedAccount = uiState.accountOptionSelected,
    )

    Text(
        modifier =
        Modifier
            .padding(start = 16.dp, end = 16.dp, top = 24.dp)
            .semantics {
                // Screen readers announce this description instead of the visible link text. The
                // click still passes findDetailsText, so the two can differ.
                contentDescription = findDetailsContentDescription
            }
            .clickable(
                role = Role.Button,
                onClick = { onClickFindAccountDetails(findDetailsText) },
            ),
        text = findDetailsText,
        color = ColorTokens.instance.textInteraction,
        style = AppTypography.titleSmall,
        textDecoration = TextDecoration.Underline,
    )

    // The weighted spacer fills the leftover column height, keeping the continue button at the
    // bottom however short the content above is.
    Spacer(modifier = Modifier.weight(1F))

    // The button passes its own label to buttonAction, and its enabled state comes only from
    // uiState.isButtonEnable.
    primaryButton(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
        text = continueText,
        onClick = { buttonAction(continueText) },
        enabled = uiState.isButtonEnable,
    )
}
